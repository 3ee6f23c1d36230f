/*
 * Runs the version check and opens SetVersionUpdateScreen when it reports outdated, ignoring
 * errors.
 */
package org.belrerio.setpp.anzeige.version;

public class VersionCheckerTask implements Runnable{

	@Override
	public void run() {
		try{
			if(!VersionChecker.updateCheckSet()){
				new SetVersionUpdateScreen(null);
			}
		}catch(Exception e){			
		}
	}
	
	
}
