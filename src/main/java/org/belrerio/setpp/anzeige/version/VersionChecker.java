/*
 * Checks whether the installed version is current. It posts an encrypted info string with version,
 * IP, host name, country, language and license to an update script, then compares the bracketed
 * version in the reply with the locally stored one. Every exception is caught, and the method then
 * reports up to date.
 */
package org.belrerio.setpp.anzeige.version;

import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.HostName;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.utils.Passwort;
import org.belrerio.setpp.anzeige.utils.PhpPostConnect;

/*
 * Prueft die Version von SET 
 */

public class VersionChecker {

	public static boolean updateCheckSet() {

		PhpPostConnect con = null;
		boolean upToDate=true;
		
		try {

			URL url = new URL("http://updates.vendor.example/setversion/setppversion.php");

			String data = URLEncoder.encode("info", "UTF-8") + "="
					+ Passwort.encrypt4php(
							"VERSION_" + URLEncoder.encode(AnzeigePropertiesHelper.getSetppversion(), "UTF-8")
									+ " IP_" + URLEncoder.encode(HostName.getIP(), "UTF-8") + " HOST_"
									+ URLEncoder.encode(HostName.getHostname(), "UTF-8") + " COUNTRY_"
									+ URLEncoder.encode(System.getProperty("user.country"), "UTF-8") + " LANGUAGE_"
									+ URLEncoder.encode(System.getProperty("user.language"), "UTF-8") + " LICENCE_"
									+ URLEncoder.encode(License.getLicense(), "UTF-8"));

			con = new PhpPostConnect(url);
			con.send(data);
			String setversion = con.read().trim();
			// Keeps the text between the first '[' and the first ']'. If ']' is missing, substring
			// throws, the outer catch runs and the result stays true.
			setversion = setversion.substring(setversion.indexOf("[") + 1, setversion.indexOf("]"));

			// Versionen vergleichen Lokal/Online
			if ((setversion != null) && (!setversion.equals(""))) {

				// Only an eight-character online version is compared. For example, online 12345678
				// against local 12345677 gives not up to date, while an equal or lower number
				// keeps true.
				if (setversion.length() == 8) {

					if (!AnzeigePropertiesHelper.getSetppversion().equals("")) {

						try{
							int thissetversion=Integer.parseInt(AnzeigePropertiesHelper.getSetppversion());
							int onlinesetversion=Integer.parseInt(setversion);

							if (onlinesetversion > thissetversion) {
								upToDate=false;
							}
						}catch(Exception e){
							//keine Zahl also nur plain vergleich
							if (!AnzeigePropertiesHelper.getSetppversion().equals(setversion)) {
								upToDate=false;
							}
						}						
					}
				}
			}
			con=null;
		} catch (Exception e) {
			System.out.println("Error searching for software updates...");
			con = null;
		}

		return upToDate;
	}
}
