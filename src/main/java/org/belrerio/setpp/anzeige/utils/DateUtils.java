/*
 * Static helpers that format the current time as strings, parse strings into dates, and check
 * request or score timestamps against the clock run intervals held by AnzeigeMaster. The three
 * checks parse with the pattern yyyy-MM-dd HH:mm:ss, so their inputs must use exactly that form.
 * On a parse failure each check returns its starting value: false for the two validity checks and
 * true for checkIsAfter.
 */
package org.belrerio.setpp.anzeige.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

public class DateUtils {
	
	public static String getLogDateFormated() {
		String strdate = "";
		Date aktdate = new Date();
		if(aktdate!=null)
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				strdate = df.format(aktdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strdate;
	}
	
	/**
	 * Milliseconds follow a colon rather than a dot, as in HH:mm:ss:SSS.
	 */
	public static String getLogDateFormatedMS() {
		String strdate = "";
		Date aktdate = new Date();
		if(aktdate!=null)
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			try {
				strdate = df.format(aktdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strdate;
	}
	
	/**
	 * Time of day only, with millisecond precision.
	 */
	public static String getLogDateFormatedMSShort() {
		String strdate = "";
		Date aktdate = new Date();
		if(aktdate!=null)
		{
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss:SSS");
			try {
				strdate = df.format(aktdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return strdate;
	}
	
	/**
	 * An invalid pattern throws from the SimpleDateFormat constructor, before the try, so that
	 * error reaches the caller.
	 */
	public static Date convertFromString(String datestring, String dateformat) {
		DateFormat df = new SimpleDateFormat(dateformat);
		try {
			return df.parse(datestring);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure returns null, so callers can tell it from a real result.
			return null;
		}

	}

	/**
	 * Gives the same output as getLogDateFormated.
	 */
	public static String getDateFormatedShort() {
		String strdate = "";
		Date aktdate = new Date();
		if(aktdate!=null)
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				strdate = df.format(aktdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strdate;
	}
	
	/**
	 * Formats the given date without a time part; a null date gives an empty string.
	 */
	public static String getDateFormatedShortLicense(Date aktdate) {
		String strdate = "";
		if(aktdate!=null)
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				strdate = df.format(aktdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strdate;
	}
	
	/**
	 * Entry i of clockstart and entry i of clockend form one run interval, so clockend needs at
	 * least as many entries as clockstart. Both bounds count as inside: with start 10:00:00 and
	 * end 10:05:00, a request at 10:05:00 matches the end and is valid.
	 */
	public static boolean isValidAppRequestByDateOfRunningClock(String datestr) {
		System.out.println("Clock is not running -> check if request was during running clock..." + datestr);
		
		boolean isok = false;
		
		ArrayList<String> clockstart = AnzeigeMaster.getInstance().getAnzeige().getClock().getClockstart();
		ArrayList<String> clockend = AnzeigeMaster.getInstance().getAnzeige().getClock().getClockend();
		
		// With no recorded start the method returns false without parsing anything.
		if(clockstart.size()>0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			try {
				Date daterequest = sdf.parse(datestr);
				
				for(int i=0;i<clockstart.size();i++) {
					
					System.out.println("Start: " + clockstart.get(i));
					System.out.println("End: " + clockend.get(i));
					
					Date datestart = sdf.parse(clockstart.get(i));
					Date dateend = sdf.parse(clockend.get(i));
					
					if(daterequest.compareTo(datestart)==0) {
						isok = true;
						break;
					} else if(daterequest.compareTo(dateend)==0) {
						isok = true;
						break;
					} else {
						if(daterequest.compareTo(datestart)>0 && daterequest.compareTo(dateend)<0) {
							isok = true;
							break;
						}
					}
					
				}
				
				if(isok) {
					System.out.println("->Score Request is VALID!");
				} else {
					System.out.println("->Score Request is INVALID!");
				}
				


			} catch (ParseException e) {
			}
		}
		
		return isok;
	}
	
	/**
	 * Only the most recent stop time is used; the score is valid up to that stop plus the allowed
	 * difference in milliseconds.
	 */
	public static boolean isValidClickerScoreAfterMatch(String scoretime) {
		System.out.println("Clock is not running -> check if score was during running clock or within allowed timeframe...");
		
		boolean isok = false;
		
		ArrayList<String> clockend = AnzeigeMaster.getInstance().getAnzeige().getClock().getClockend();
		
		if(clockend.size()>0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			try {
				System.out.println("Clock stop time: " +  clockend.get(clockend.size()-1));
				System.out.println("Score time: " +  scoretime);
				
				Date dateclockend = sdf.parse(clockend.get(clockend.size()-1));
				Date datescoretime = sdf.parse(scoretime);
				
				// A property value that is empty or not numeric leaves the default MAX_TIME_DIFF
				// in place.
				long timedifference = MainConstants.MAX_TIME_DIFF;
				
				try {
					if(!AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference().equals("")) {
						timedifference = Long.parseLong(AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference());
					}
				} catch (NumberFormatException e) {};
				
				dateclockend.setTime(dateclockend.getTime()+timedifference);
				
				System.out.println("Clock stop time frame: " +  sdf.format(dateclockend));
				
				// With a stop at 10:00:00 and a difference of 30000, the limit is 10:00:30, and a
				// score at exactly 10:00:30 still passes because the test is <=.
				if(datescoretime.compareTo(dateclockend)<=0) {
					isok = true;
				}
				
				if(isok) {
					System.out.println("->Request is VALID!");
				} else {
					System.out.println("->Request is INVALID!");
				}


			} catch (ParseException e) {
			}
		}
		
		return isok;
	}
	
	public static boolean checkIsAfter(String time1, String time2) {
		System.out.println("Check if we can start clock");
		
		boolean isafter = true;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			Date datetime1 = sdf.parse(time1);
			Date datetime2 = sdf.parse(time2);
			
			datetime2.setTime(datetime2.getTime()+5000); // add 5 seconds
			
			// With time2 at 10:00:00, time1 at 10:00:04 gives false, while 10:00:05 equals the
			// shifted time and gives true.
			if(datetime1.compareTo(datetime2)<0) {
				isafter = false;
			}
			
			if(isafter) {
				System.out.println("->Start clock if blocked!");
			} else {
				System.out.println("->Start clock is OK!");
			}


		} catch (ParseException e) {
		}
		
		return isafter;
	}
	


	
}
