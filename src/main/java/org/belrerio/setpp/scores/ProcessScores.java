/*
 * Routes one clicker score. In test mode it goes to AnzeigeMaster's test handler. Otherwise it
 * goes to ScoringServlet.sendScore while the clock runs or DateUtils accepts the current time
 * after the match; failing both, it goes to sendScoreHantei only when hantei is on, and is
 * otherwise dropped.
 */
package org.belrerio.setpp.scores;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.utils.DateUtils;
import org.belrerio.setpp.server.servlet.ScoringServlet;

public class ProcessScores
{
  public static void processExternalScores(ScoringObject obj)
  {    
    if (AnzeigeMaster.getInstance().isTestmode())
    {
      AnzeigeMaster.getInstance().processTestScore(obj);
    }
    else
    {
      if ( !AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() &&
           !DateUtils.isValidClickerScoreAfterMatch(DateUtils.getLogDateFormatedMS()))
      {
        if (AnzeigeMaster.getInstance().isHantei())
        {
          ScoringServlet.sendScoreHantei(obj);
        }
      }
      else
      {
        ScoringServlet.sendScore(obj);
      }
    }
  }
}
