package org.belrerio.setpp.extension.serialinterface.wbclicker;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

// Placeholder: compiles only; its issue fills it in.
public class SerialReaderClickerScanner implements SerialPortDataListener {
	@Override
	public int getListeningEvents() {
		return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
	}
	@Override
	public void serialEvent(SerialPortEvent event) {
	}
}
