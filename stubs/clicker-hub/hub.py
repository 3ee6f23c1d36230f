#!/usr/bin/env python3
"""Stand-in for the serial clicker hub (the "master") behind the "WB Clicker" tab.

It makes a pseudo-terminal pair with socat, links the program's end as /dev/ttyUSB<n> (which
jSerialComm lists and opens) and plays the hub's side on the other end, written from the frames
that ClickerPanel, ClickerKeepAliveChecker and SerialConnectorFormClickerScanner send and the frames
that ClickerSerialInterface reads ("s" + master id + device id + command letter + value1 "#" value2
"e"). It judges nothing for the program: it answers what it is sent and passes on what is typed.

  s999#<key>#e       key exchange: echoed as s998#<key>#e, then a challenge s997#<random>#e is sent
                     (the answer s996#...#e is only logged; this stand-in has no key to check it)
  s<M>CxxxE8#xe      reset: the hub forgets its paired clickers
  s<M>xxxxB..#xe     master info: answered s<M>INFOB<channel>#<power>e
  s<M><D>M<mode>#..e pairing: clicker <D> is paired and reports s<M><D>C<battery>#<signal>e
  s<M>xxxxK0#0e      keep-alive: answered with one C frame per paired clicker (the device list)
  s<M>CxxxBx#xe      clicker infos: the same device list
  anything else      logged

Lines typed on stdin (a judge presses a clicker, or the operator of the stand-in changes a value):
  score <D> <value>          sends s<M><D>P<value>#0e (value 3..8: odd red, even blue)
  status <D> <battery> <signal>  sets what clicker <D> reports from then on
  raw <text>                 sends <text> as it is (e.g. a short or malformed frame)
  quit

Start (as root, socat installed):  python3 stubs/clicker-hub/hub.py 16 M001
"""
import base64
import os
import select
import signal
import subprocess
import sys
import termios
import time
import tty

n = sys.argv[1] if len(sys.argv) > 1 else "0"
master = (sys.argv[2] if len(sys.argv) > 2 else "M001").upper()
link = "/dev/ttyUSB" + n
hub_end = "/tmp/clicker-hub-" + n

signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))  # a kill also ends socat (finally below)
channel, power = "1", "2"
paired = {}  # device id -> [battery, signal]; filled by pairing frames
default_status = {}  # values set with "status" before or after pairing


def log(text):
    print(time.strftime("%H:%M:%S ") + text, flush=True)


socat = subprocess.Popen(["socat", "pty,raw,echo=0,link=" + link, "pty,raw,echo=0,link=" + hub_end])
for _ in range(50):
    if os.path.exists(link) and os.path.exists(hub_end):
        break
    time.sleep(0.1)
fd = os.open(hub_end, os.O_RDWR | os.O_NOCTTY)
tty.setraw(fd)
termios.tcflush(fd, termios.TCIOFLUSH)
log("hub %s ready, program's port %s (pid socat %d)" % (master, link, socat.pid))


def send(frame):
    os.write(fd, frame.encode("latin-1"))
    log("-> " + frame)


def device_list():
    for dev, (bat, sig) in paired.items():
        send("s%s%sC%s#%se" % (master, dev, bat, sig))


def handle(frame):
    log("<- " + frame)
    if frame.startswith("s999#"):
        key = frame[5:-2]
        if key == "":
            log("   key exchange with an empty key")
        send("s998#%s#e" % key)
        send("s997#%s#e" % base64.b64encode(os.urandom(16)).decode())
        return
    if frame.startswith("s996#"):
        log("   challenge answer, not checked")
        return
    if len(frame) < 11 or frame[1:5] != master:
        log("   not for hub " + master)
        return
    dev, cmd = frame[5:9], frame[9]
    if dev == "Cxxx" and cmd == "E":
        paired.clear()
        log("   reset, no clicker paired")
    elif dev == "xxxx" and cmd == "B":
        send("s%sINFOB%s#%se" % (master, channel, power))
    elif cmd == "M":
        paired[dev] = default_status.get(dev, ["100", "4"])
        send("s%s%sC%s#%se" % (master, dev, paired[dev][0], paired[dev][1]))
    elif dev == "xxxx" and cmd == "K":
        device_list()
    elif dev == "Cxxx" and cmd == "B":
        device_list()


def command(line):
    words = line.split()
    if not words:
        return
    if words[0] == "score" and len(words) == 3:
        send("s%s%sP%s#0e" % (master, words[1].upper(), words[2]))
    elif words[0] == "status" and len(words) == 4:
        default_status[words[1].upper()] = [words[2], words[3]]
        if words[1].upper() in paired:
            paired[words[1].upper()] = [words[2], words[3]]
    elif words[0] == "raw" and len(words) > 1:
        send(line.strip()[4:])
    elif words[0] == "quit":
        raise SystemExit
    else:
        log("?? " + line.strip())


buf = b""
typed = ""
inputs = [fd, sys.stdin]
try:
    while True:
        ready, _, _ = select.select(inputs, [], [])
        if sys.stdin in ready:
            data = os.read(sys.stdin.fileno(), 4096)  # not readline: select misses lines left in its buffer
            if data == b"":
                inputs.remove(sys.stdin)  # stdin closed: keep serving the port
                continue
            typed += data.decode("latin-1")
            while "\n" in typed:
                line, typed = typed.split("\n", 1)
                command(line)
        if fd in ready:
            try:
                buf += os.read(fd, 1024)
            except OSError:
                time.sleep(0.2)  # the program has closed its end
                continue
            # Frames run from "s" to "e"; key frames "s99N#key#e" end at "#e" (a Base64 key may hold an "e").
            while True:
                start = buf.find(b"s")
                if start < 0:
                    buf = b""
                    break
                buf = buf[start:]
                end = buf.find(b"#e", 5) + 1 if buf[:3] == b"s99" and buf[4:5] == b"#" else buf.find(b"e")
                if end <= 0:
                    break
                handle(buf[:end + 1].decode("latin-1"))
                buf = buf[end + 1:]
finally:
    socat.terminate()
