/*
 * Carries a device's authentication data (pin, imei, refnr) and checks it against the
 * AnzeigeMaster state. mapObject or mapObjectSimple fills the fields from a map of string arrays.
 * isValidObject or isValidObjectSimple then decides whether to accept it and writes the reason
 * into comment. The full check also adds or replaces this object in the AnzeigeMaster referee map,
 * keyed by imei, so it must run after mapping and its effect persists. Both print methods call a
 * validator, so printing also validates.
 */
package org.belrerio.setpp.anzeige.beans;

import java.util.Iterator;
import java.util.Map;

public class ScoringAuthObject {
    private String pin;
    private String refnr;
    private String imei;
    /**
     * isValidObject reads this flag from the copy already in the master referee map, not from this
     * object, when it decides whether to refuse a repeat of the same imei.
     */
    private boolean isassigned;
    /**
     * Set by the validators to the reason for the last refusal or to the replacement notice; a
     * first registration that succeeds leaves it as it was.
     */
    private String comment;
    
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getRefnr() {
        return refnr;
    }

    public void setRefnr(String refnr) {
        this.refnr = refnr;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isIsassigned() {
        return isassigned;
    }

    public void setIsassigned(boolean isassigned) {
        this.isassigned = isassigned;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Copies the first element for the keys pin, imei and refnr and ignores other keys. A null or
     * empty array throws inside the try and is swallowed, so that field keeps its old value. An
     * empty map changes nothing.
     */
    public void mapObject(Map<String, String[]> map){
        String key;
        if (map.size() > 0) {            
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                key = it.next();
                
                if (key.equals("pin")) {
                   try {
                        this.pin = map.get(key)[0];
                    } catch (Exception e) {} 
               }

                if (key.equals("imei")) {
                    try {
                        this.imei = map.get(key)[0];
                    } catch (Exception e) {}
                }
                
                if (key.equals("refnr")) {
                    try {
                        this.refnr = map.get(key)[0];
                    } catch (Exception e) {}
                }
                

            }
               
        }
    }
    
    /**
     * Same as mapObject but skips pin; pairs with isValidObjectSimple.
     */
    public void mapObjectSimple(Map<String, String[]> map){
        String key;
        if (map.size() > 0) {            
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                key = it.next();

                if (key.equals("imei")) {
                    try {
                        this.imei = map.get(key)[0];
                    } catch (Exception e) {}
                }
                
                if (key.equals("refnr")) {
                    try {
                        this.refnr = map.get(key)[0];
                    } catch (Exception e) {}
                }
                

            }
               
        }
    }
    
    /**
     * Stops at the first failed check, in this order: blank fields, refnr then pin as integers,
     * refnr in 1..4, pin equal to the master pin, then the imei lookup. Blank is tested on trimmed
     * text but parsing uses the raw text, so refnr " 3" passes the first test and then fails as no
     * Integer. Example: refnr "5" with a correct pin returns false with Referee number not valid.
     */
    public boolean isValidObject(){
        if ((this.pin == null) 
            || (this.pin.trim().equals(""))
            || (this.imei == null) 
            || (this.imei.trim().equals(""))
            || (this.refnr == null) 
            || (this.refnr.trim().equals(""))
            ) {
            this.comment = "Required value is NULL";
            return false;
        } else {
            // check integer values
            int refnrint =  0;
            int pinint = 0;
            try {
                refnrint = Integer.parseInt(this.refnr);
            } catch (NumberFormatException e){
                this.comment = "Referee number is no Integer";
                return false;  
            }
            try {
                pinint = Integer.parseInt(this.pin);
            } catch (NumberFormatException e){
                this.comment = "Pin number is no Integer";
                return false;  
            }   
            if ((refnrint > 0) && (refnrint <= 4)) {
                // check pin
                if (pinint != AnzeigeMaster.getInstance().getPin()){
                    this.comment = "Invalid Pin ";
                    return false;
                } else {
                    // An unknown imei is added and accepted. A known one is refused if its stored
                    // entry is assigned; otherwise that entry is replaced by this object.
                    if (!AnzeigeMaster.getInstance().getReferees().containsKey(this.imei )) {  
                        AnzeigeMaster.getInstance().addReferee(this);    
                    } else {
                        // if Referee is already in map, check if it is assigned
                        if (AnzeigeMaster.getInstance().getReferees().get(this.imei ).isIsassigned()) {
                            this.comment = "Device and Referee Number already assigned";
                            return false;
                        } else {
                            AnzeigeMaster.getInstance().removeReferee(this.imei );
                            AnzeigeMaster.getInstance().addReferee(this);   
                            this.comment = "Replace Device and Referee Number waiting for approval";
                        }                                                       
                    }
                            
                }
            } else {
                this.comment = "Referee number not valid";
                return false;
            }
        }
        return true;
    }
    
    /**
     * Checks only presence, an integer refnr and the 1..4 range; pin and the master map are never
     * touched, and only comment changes.
     */
    public boolean isValidObjectSimple(){
        if ((this.imei == null) 
            || (this.imei.trim().equals(""))
            || (this.refnr == null) 
            || (this.refnr.trim().equals(""))
            ) {
            this.comment = "Required value is NULL";
            return false;
        } else {
            // check integer values
            int refnrint =  0;
            try {
                refnrint = Integer.parseInt(this.refnr);
            } catch (NumberFormatException e){
                this.comment = "Referee number is no Integer";
                return false;  
            }
              
            if ((refnrint > 0) && (refnrint <= 4)) {
            } else {
                this.comment = "Referee number not valid";
                return false;
            }
        }
        return true;
    }
    
    /**
     * isValidObject runs before the comment line is printed, so the printed comment is this call's
     * result, and the call may add or replace the referee in the master map.
     */
    public void printObject(){
        System.out.println("Mapped SET PP WKF Scoring Auth Object:");
        System.out.println("-----------------------------");
        System.out.println("imei: "+getImei());
        System.out.println("pin: "+getPin());
        System.out.println("refnr: "+getRefnr());
        System.out.println("isassigned: "+isIsassigned());
        System.out.println("isvalid: "+isValidObject());
        System.out.println("comment: "+getComment());

        System.out.println("-----------------------------");
        
    }
    
        public void printObjectSimple(){
        System.out.println("Mapped SET PP WKF Scoring Auth Object:");
        System.out.println("-----------------------------");
        System.out.println("imei: "+getImei());
        System.out.println("refnr: "+getRefnr());
        System.out.println("isvalid: "+isValidObjectSimple());
        System.out.println("comment: "+getComment());

        System.out.println("-----------------------------");
        
    }
}
