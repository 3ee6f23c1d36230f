/*
 * Maps a fixed set of named settings onto string keys in the property store held by the
 * AnzeigeMaster singleton, so the rest of the program can read and write them without repeating
 * key strings. Each accessor fetches the singleton and its store afresh on every call and keeps no
 * state of its own, so a store that changes or is reloaded through loadAnzeigeProps is seen by the
 * next call. Nothing here calls saveAnzeigeProps, so the store is handed to
 * AnzeigeMaster.saveProps only when a caller asks for it. setDefaults overwrites a subset of the
 * keys, and the later getters supply their own fallback when a key is absent.
 */
package org.belrerio.setpp.anzeige.properties.helper;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

/**
 * Holds no fields: every member is static and goes through AnzeigeMaster.getInstance(), so two
 * calls may see different values if the singleton's store changes between them.
 */
public class AnzeigePropertiesHelper {

    /**
     * Like every getter without an explicit null check, this returns exactly what getProperty
     * gives for "ppbackground", so a key that was never set or loaded reaches the caller unchanged
     * rather than as a default; compare the guarded getters further down.
     */
    public static String getBackground() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppbackground");
    }

    public static String getPpfixedtext() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppfixedtext");
    }

    public static String getLanguage() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("language");
    }

    /**
     * Delegates to the singleton's saveProps; no setter in this class calls it, so a batch of
     * changes, including a whole setDefaults run, is handed over together only when this is
     * called.
     */
    public static void saveAnzeigeProps() {
        AnzeigeMaster.getInstance().saveProps();
    }

    /**
     * Delegates to the singleton's loadProps. Because no accessor caches values, getters called
     * after this see whatever the store then holds, with nothing here to refresh.
     */
    public static void loadAnzeigeProps() {
        AnzeigeMaster.getInstance().loadProps();
    }

    /**
     * Writes any key, including ones that have a dedicated accessor;
     * setAnzeigeProperty("language", x) has the same effect as setLanguage(x), since both end in
     * the same setProperty call with the same key string.
     */
    public static void setAnzeigeProperty(String prop, String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty(prop, text);
    }

    /**
     * Setters store the text exactly as given, with no validation or trimming; flag-like settings
     * are kept as the strings "true" and "false" and numeric ones as digit strings, so callers
     * must parse them.
     */
    public static void setBackground(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppbackground", text);
    }

    public static void setPpfixedtext(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppfixedtext", text);
    }

    public static void setLanguage(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("language", text);
    }

    public static String getFontsizenames() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("fontsizenames");
    }

    public static void setFontsizenames(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("fontsizenames", text);
    }

    public static String getHideoptions() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("hideoptions");
    }

    public static void setHideoptions(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("hideoptions", text);
    }

    public static String getWarnsound() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("warnsound");
    }

    public static void setWarnsound(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("warnsound", text);
    }

    /**
     * The key string, not the method name, is what reaches the store, so renaming a method is
     * harmless, but changing a key string leaves values stored under the old key unreachable
     * through these accessors.
     */
    public static String getSetppversion() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setppversion");
    }

    public static void setSetppversion(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setppversion", text);
    }

    public static String getPpcountrycodenoflag() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountrycodenoflag");
    }

    public static void setPpcountrycodenoflag(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountrycodenoflag", text);
    }

    public static String getMatchtime() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("matchtime");
    }

    public static void setMatchtime(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("matchtime", text);
    }

    public static String getWinnerpointoption() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("winnerpointoption");
    }

    public static void setWinnerpointoption(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("winnerpointoption", text);
    }

    public static String getPplogo() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("pplogo");
    }

    public static void setPplogo(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("pplogo", text);
    }

    public static String getPpnumberofrounds() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppnumberofrounds");
    }

    public static void setPpnumberofrounds(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppnumberofrounds", text);
    }

    /**
     * ppcountries and ppcountrycodes have neither a getter fallback nor an entry in setDefaults,
     * so their value depends only on what was loaded or set earlier.
     */
    public static String getPpcountries() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountries");
    }

    public static void setPpcountries(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountries", text);
    }

    public static String getPpcountrycodes() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountrycodes");
    }

    public static void setPpcountrycodes(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountrycodes", text);
    }

    public static String getPpcoloridleothercolor() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcoloridleothercolor");
    }

    public static void setPpcoloridleothercolor(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcoloridleothercolor", text);
    }

    public static String getPpblinkonpoint() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppblinkonpoint");
    }

    public static void setPpblinkonpoint(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppblinkonpoint", text);
    }

    public static String getPpusesimpledesign() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppusesimpledesign");
    }

    public static void setPpusesimpledesign(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppusesimpledesign", text);
    }

    public static String getPpsetscoringappdevice() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppsetscoringappdevice");
    }

    public static void setPpsetscoringappdevice(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppsetscoringappdevice", text);
    }

    public static String getPpenablegamepad() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppenablegamepad");
    }

    public static void setPpenablegamepad(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppenablegamepad", text);
    }

    public static String getPpgamepadconfig() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppgamepadconfig");
    }

    public static void setPpgamepadconfig(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppgamepadconfig", text);
    }

    public static String getPpwakolcenablemousedevices() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwakolcenablemousedevices");
    }

    public static void setPpwakolcenablemousedevices(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwakolcenablemousedevices", text);
    }

    public static String getPpwakolconegamepadmode() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwakolconegamepadmode");
    }

    public static void setPpwakolconegamepadmode(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwakolconegamepadmode", text);
    }

    /**
     * setDefaults puts "2000" here; the getter returns the raw string, so any numeric use has to
     * convert it first.
     */
    public static String getPpwkfscoremaxtimedifference() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfscoremaxtimedifference");
    }

    public static void setPpwkfscoremaxtimedifference(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfscoremaxtimedifference", text);
    }

    public static String getPpwkfscorstoptime() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfscorstoptime");
    }

    public static void setPpwkfscorstoptime(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfscorstoptime", text);
    }

    public static String getPpwkfonepenaltyline() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfonepenaltyline");
    }

    public static void setPpwkfonepenaltyline(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfonepenaltyline", text);
    }

    public static String getPpwkfscorecounthighest() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfscorecounthighest");
    }

    public static void setPpwkfscorecounthighest(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfscorecounthighest", text);
    }

    /**
     * The four setpp.extgraphicdevice keys use dotted names, unlike the flat keys above; the dots
     * are part of the key text and must match exactly. setDefaults sets all four to "".
     */
    public static String getSetppExtgraphicdeviceMainpointpanel() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setpp.extgraphicdevice.mainpointpanel");
    }

    public static void setSetppExtgraphicdeviceMainpointpanel(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setpp.extgraphicdevice.mainpointpanel", text);
    }

    public static String getSetppExtgraphicdeviceMainpointpanel2() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setpp.extgraphicdevice.mainpointpanel2");
    }

    public static void setSetppExtgraphicdeviceMainpointpanel2(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setpp.extgraphicdevice.mainpointpanel2", text);
    }

    public static String getSetppExtgraphicdeviceAKA() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setpp.extgraphicdevice.aka");
    }

    public static void setSetppExtgraphicdeviceAKA(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setpp.extgraphicdevice.aka", text);
    }
    
    public static String getSetppExtgraphicdeviceAO() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setpp.extgraphicdevice.ao");
    }

    public static void setSetppExtgraphicdeviceAO(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setpp.extgraphicdevice.ao", text);
    }
    
    public static String getSetppwkfnoflagsdefaultimage() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setpp.wkf.noflagsdefaultimage");
    }

    public static void setSetppwkfnoflagsdefaultimage(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setpp.wkf.noflagsdefaultimage", text);
    }

    public static String getSetppshowvrandscoresmainpp2() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setpp.showvrandscores.mainpp2");
    }

    public static void setSetppshowvrandscoresmainpp2(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setpp.showvrandscores.mainpp2", text);
    }

    public static String getPpstopclockonvrrequest() {
        return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppstopclockonvrrequest");
    }

    public static void setPpstopclockonvrrequest(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppstopclockonvrrequest", text);
    }

    /**
     * Guarded getters begin here: a missing key yields a fixed fallback instead of being passed
     * on. For this key the fallback "0" equals the value setDefaults writes, so an absent key and
     * a reset read the same.
     */
    public static String getPpwkfvrquotateam() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfvrquotateam");
        // Only an absent key triggers the fallback; a stored empty string is returned as it is,
        // the same in every guarded getter below.
        if(ret==null) return "0";
        return ret;
    }

    public static void setPpwkfvrquotateam(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfvrquotateam", text);
    }

    /**
     * setDefaults never writes this key, so after a reset it keeps any value stored earlier, and
     * it reads "false" only when it was never set or loaded.
     */
    public static String getPpwkfclickertestenable() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfclickertestenable");
        if(ret==null) return "false";
        return ret;
    }

    public static void setPpwkfclickertestenable(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfclickertestenable", text);
    }
    
    /**
     * Returns "" when unset, so callers cannot tell an unset key from one explicitly set to an
     * empty string. setDefaults leaves this key and the clickercheck key below untouched.
     */
    public static String getSetwkfkataclickerswbconfig() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setwkfkataclickerswbconfig");
        if(ret==null) return "";
        return ret;
    }

    public static void setSetwkfkataclickerswbconfig(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setwkfkataclickerswbconfig", text);
    }
    
    public static String getSetwkfkataclickerswbconfigclickercheck() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setwkfkataclickerswbconfigclickercheck");
        if(ret==null) return "";
        return ret;
    }

    public static void setSetwkfkataclickerswbconfigclickercheck(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setwkfkataclickerswbconfigclickercheck", text);
    }
    
    // Serial port settings
    public static String getSerialPortName() {
        // None of the serial keys is written by setDefaults, so a reset keeps the stored serial
        // settings and only an absent key yields a fallback; for the port name that fallback is
        // "", which callers cannot distinguish from a stored empty name.
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("serialportname");
        if(ret==null) return "";
        return ret;
    }

    public static void setSerialPortName(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("serialportname", text);
    }

    /**
     * With nothing stored, the serial getters read as "115000" for the baud rate, "8" for data
     * bits, "1" for stop bits and "0" for parity, all as text that callers have to convert.
     */
    public static String getSerialBaudRate() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("serialbaudrate");
        if(ret==null) return "115000";
        return ret;
    }

    public static void setSerialBaudRate(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("serialbaudrate", text);
    }

    public static String getSerialDataBits() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("serialdatabits");
        if(ret==null) return "8";
        return ret;
    }

    public static void setSerialDataBits(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("serialdatabits", text);
    }

    public static String getSerialStopBits() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("serialstopbits");
        if(ret==null) return "1";
        return ret;
    }

    public static void setSerialStopBits(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("serialstopbits", text);
    }

    /**
     * The parity value is returned as a string like the rest; this class attaches no meaning to
     * the number and only stores and returns it.
     */
    public static String getSerialParity() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("serialparity");
        if(ret==null) return "0";
        return ret;
    }

    public static void setSerialParity(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("serialparity", text);
    }    

    /**
     * Another key outside setDefaults with a "false" fallback; after setDefaults it still returns
     * the last stored value, if any.
     */
    public static String getPpwkfshowtimeonvrrequest() {
        String ret = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppwkfshowtimeonvrrequest");
        if(ret==null) return "false";
        return ret;
    }

    public static void setPpwkfshowtimeonvrrequest(String text) {
        AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwkfshowtimeonvrrequest", text);
    }
    
    /**
     * Overwrites thirty-two keys with fixed values by calling the matching setters one after
     * another. Keys not listed, such as ppcountries, ppcountrycodes, the clicker and serial keys
     * and ppwkfshowtimeonvrrequest, keep whatever the store already holds, and no key is removed.
     * Nothing is saved here; a caller that wants the defaults kept calls saveAnzeigeProps
     * afterwards. The order of the calls has no effect on the result because each writes a
     * separate key.
     */
    public static void setDefaults() {
        setBackground("black");
        setPpfixedtext("false");
        setLanguage("english");
        setFontsizenames("20");
        setHideoptions("false");
        // Several settings default to "", which is a stored value rather than an absent key, so
        // their getters return "" after a reset instead of whatever an absent key would give.
        setWarnsound("");
        setSetppversion("");
        setPpcountrycodenoflag("false");
        setMatchtime("");
        setWinnerpointoption("1");
        setPplogo("");
        setPpnumberofrounds("1");
        setPpcoloridleothercolor("true");
        setPpblinkonpoint("true");
        setPpusesimpledesign("false");
        setPpsetscoringappdevice("");
        setPpenablegamepad("");
        setPpgamepadconfig("");
        setPpwakolcenablemousedevices("false");
        setPpwakolconegamepadmode("false");
        setPpwkfscoremaxtimedifference("2000");
        setPpwkfscorstoptime("false");
        setPpwkfonepenaltyline("false");
        setPpwkfscorecounthighest("false");
        setSetppExtgraphicdeviceMainpointpanel("");
        setSetppExtgraphicdeviceMainpointpanel2("");
        setSetppExtgraphicdeviceAKA("");
        setSetppExtgraphicdeviceAO("");
        setSetppwkfnoflagsdefaultimage("");
        // One of the few flags that default to "true", alongside ppcoloridleothercolor and
        // ppblinkonpoint; the other flags in this method default to "false" or "".
        setSetppshowvrandscoresmainpp2("true");
        setPpstopclockonvrrequest("false");
        setPpwkfvrquotateam("0");
    }

}
