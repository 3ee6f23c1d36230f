/*
 * Receives remote scoring input over HTTP and turns it into display and listener updates on the
 * shared AnzeigeMaster singleton. GET takes a "command" parameter: "vrreq" commands forward an
 * event code and a number to listeners, and the other commands call showScore directly, with a
 * different set of commands when hantei mode is on. POST reads a one-line JSON message from a
 * clicker, checks that its imei is assigned to the referee, and then sends it to test scoring, to
 * sendScore or to sendScoreHantei. Both static methods are synchronized on the class, so
 * concurrent requests update the per-referee vote maps in AnzeigeMaster one at a time.
 */
package org.belrerio.setpp.server.servlet;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.utils.DateUtils;

public class ScoringServlet extends HttpServlet {
    public static final String SERVLET_URL = "scoring";
    
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException {
        // Status 200 and this body are written before the command is parsed, so a missing or
        // unknown command still gets a 200 reply.
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        resp.getWriter().println("Scoring Request GET 200");
        String command = "";
        try {
            command = req.getParameter("command");
            // A null command skips all handling and leaves the 200 reply as it is.
            if (command != null) {
            	// Any command containing "vrreq" takes this branch; only the six exact names below
            	// act, and any other "vrreq" text does nothing.
            	if (command.indexOf("vrreq") > -1) {
                	if (command.equals("vrreq_1_1")) {
                		// The first number in the command picks event 150 or 151, and the last
                		// digit is passed on as a string, e.g. "vrreq_2_3" sends (151, "3").
                		AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(150, "1");
                	}
                	if (command.equals("vrreq_1_2")) {
                		AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(150, "2");
                	}
                	if (command.equals("vrreq_1_3")) {
                		AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(150, "3");
                	}
                	if (command.equals("vrreq_2_1")) {
                		AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(151, "1");
                	}
                	if (command.equals("vrreq_2_2")) {
                		AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(151, "2");
                	}
                	if (command.equals("vrreq_2_3")) {
                		AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(151, "3");
                	}
            	} else{
            		// In hantei mode only these three commands act, and each sets both sides at
            		// once, e.g. "red_score_1_flags_3" shows 3 flags for side 1 and 1 flag for
            		// side 2.
            		if(AnzeigeMaster.getInstance().isHantei()) {
                    	if (command.equals("red_score_1_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",2,null);
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",2,null);
                    	}
                    	if (command.equals("red_score_1_flags_3")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",3,null);
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",1,null);
                    	}
                    	if (command.equals("blue_score_1_flags_3")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",1,null);
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",3,null);
                    	}
                    } else {
                    	// Outside hantei mode, side 1 is red and side 2 is blue; the score digit
                    	// picks Yuko, Waza-ari or Ippon, the flags digit is the vote count, and no
                    	// referee list is passed.
                    	if (command.equals("red_score_1_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Yuko",2,null);
                    	}
                    	if (command.equals("blue_score_1_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Yuko",2,null);
                    	}
                    	if (command.equals("red_score_1_flags_3")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Yuko",3,null);
                    	}
                    	if (command.equals("blue_score_1_flags_3")) {
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Yuko",3,null);
                    	}
                    	if (command.equals("red_score_2_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Waza-ari",2,null);
                    	}
                    	if (command.equals("blue_score_2_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Waza-ari",2,null);
                    	}
                    	if (command.equals("red_score_3_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Ippon",2,null);
                    	}
                    	if (command.equals("blue_score_3_flags_2")) {
                    		AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "Ippon",2,null);
                    	}
            		}
            	}
            } 
        } catch (Exception e) {
            // resetBuffer discards the earlier 200 body so only the error text is sent; this only
            // works while the response is not yet committed.
            resp.resetBuffer();
            resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            resp.getWriter().println("Error processing scoring");
        }

    }
    
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException {
        try{
        	// Only the first line of the body is read, so JSON spread over several lines fails to
        	// parse and ends in the catch block with a 400.
        	BufferedReader br = new BufferedReader(new InputStreamReader(req.getInputStream()));
            String message="";
            if (br != null) {
            	message = br.readLine();
            }
            // The raw text must contain "ScoreAction" somewhere before any parsing is tried.
            if (message != null && !message.trim().equals("") && message.indexOf("ScoreAction") > -1) {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    // Parsing and re-serialising rejects input that is not a JSON object, because
                    // getAsJsonObject throws and the catch block answers 400.
                    String json = jsonParser.parse(message).getAsJsonObject().toString();
                    ScoringObject obj = gson.fromJson(json, ScoringObject.class);
                    // A battery report is forwarded as event 113 with
                    // "batterylevel,<referee>,<level>" whenever the key appears, before the
                    // scoreName or the assignment is checked.
                    if(json.indexOf("batterylevel") > -1){
                    	AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113,"batterylevel"+","+obj.getReferee()+","+obj.getBatterylevel());
                    }
                    
                    obj.printObject();
                    boolean hasvalidscorer = false;
                    // Only scoreName "point" is accepted; any other value falls through to the
                    // "Request Json not valid" reply, and a null scoreName throws and is answered
                    // by the catch block.
                    if (obj.getScoreName().equals("point")) {
                        hasvalidscorer = true;
                        // The referee number is turned into a string by concatenation before the
                        // assignment lookup.
                        if (AnzeigeMaster.getInstance().hasAssignedImeiReferee(obj.getImei(),obj.getReferee()+"")) {
						   if (AnzeigeMaster.getInstance().isTestmode()) {
						       AnzeigeMaster.getInstance().processTestScore(obj);
						    } else {
						       // The generated time checked here is the one sent by the client,
						       // because sendScore replaces it only later. If the clock is
						       // stopped, the time check fails and hantei is off, the score is
						       // dropped but the reply is still 200.
						       if (AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() || DateUtils.isValidClickerScoreAfterMatch(obj.getGenerated())) {
						    	    sendScore(obj);
						        } else if (AnzeigeMaster.getInstance().isHantei()){
						        	sendScoreHantei(obj);
						        }
						    }
                        resp.setContentType("text/html");
                        resp.setStatus(HttpServletResponse.SC_OK);
                        resp.getWriter().println("Scoring request successfully processed");
                        } else {
                            resp.setContentType("text/html");
                            resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                            resp.getWriter().println("No assignment for imei and referee");
                        }
                    }
                    if (!hasvalidscorer) {
                        resp.setContentType("text/html");
                        resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                        resp.getWriter().println("Request Json not valid");
                    }
		    } else {
                resp.setContentType("text/html");
                resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                resp.getWriter().println("Request Json not valid");
            }
        } catch (Exception e){
            // getWriter can throw IOException, so writing the error reply is guarded again and a
            // failure there is ignored.
            try {
                resp.setContentType("text/html");
                resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                resp.getWriter().println("Error processing scoring");
            } catch (IOException e1) {
               
            }
        }
        
    }

    public synchronized static void sendScore(ScoringObject obj){
    	// The client timestamp is replaced by server time, so the log lines below use the moment
    	// of receipt.
    	obj.setGenerated(DateUtils.getLogDateFormatedMS());
    	// Math.round rounds half up, e.g. 2.4 gives 2 and 2.5 gives 3.
    	int score = Math.round(obj.getScoreValue());
		String type = "";
		// Only scores 1 to 3 from referees 1 to 4 are counted; anything else is ignored without a
		// reply change.
		if(score > 0 && score < 4 && obj.getReferee() > 0 && obj.getReferee() < 5) {
			// The two colour checks are independent, so a scorer string containing both "RED" and
			// "BLUE" goes through both blocks.
			if (obj.getScorer().indexOf("RED") > -1) {
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated()+" [JUDGE "+obj.getReferee()+"] [VALUE "+obj.getScoreValue()+"] [RED]");
				// Keyed by referee, so a new vote from the same referee replaces that referee's
				// previous one instead of adding to the tally.
				AnzeigeMaster.getInstance().getRefereesPointsRed().put(obj.getReferee(),obj);
				// The tally is read positionally: index 0 is the score level, 1 the vote count, 2
				// a list; an empty vector means nothing is shown.
				Vector<Object> scorered = AnzeigeMaster.getInstance().countScoreRed();
				if(scorered.size() > 0) {
					// A level outside 1 to 3 leaves type empty, and showScore is still called with
					// it.
					if (((Integer)scorered.get(0)) == 1) { type = "Yuko";}
					if (((Integer)scorered.get(0)) == 2) { type = "Waza-ari"; }
					if (((Integer)scorered.get(0)) == 3) { type = "Ippon"; }
				    AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type,(Integer)scorered.get(1),(ArrayList)scorered.get(2));
				    AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] "+DateUtils.getLogDateFormatedMS()+" [VALUE "+type.toUpperCase()+"] [VOTES "+scorered.get(1)+"] [RED] "+(scorered.get(2).toString()));
				}
			}		
			if (obj.getScorer().indexOf("BLUE") > -1) {
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated()+" [JUDGE "+obj.getReferee()+"] [VALUE "+obj.getScoreValue()+"] [BLUE]");
				AnzeigeMaster.getInstance().getRefereesPointsBlue().put(obj.getReferee(),obj);	
				Vector<Object> scoreblue = AnzeigeMaster.getInstance().countScoreBlue();
				if(scoreblue.size() > 0) {
					if ((Integer)scoreblue.get(0) == 1) { type = "Yuko";}
					if ((Integer)scoreblue.get(0) == 2) { type = "Waza-ari"; }
					if ((Integer)scoreblue.get(0) == 3) { type = "Ippon"; }
					AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type,(Integer)scoreblue.get(1),(ArrayList)scoreblue.get(2));
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] "+obj.getGenerated()+" [VALUE "+type.toUpperCase()+"] [VOTES "+scoreblue.get(1)+"] [BLUE]"+(scoreblue.get(2).toString()));
				}
			}
		}
    }
    
    public synchronized static void sendScoreHantei(ScoringObject obj){
    	obj.setGenerated(DateUtils.getLogDateFormatedMS());
    	int score = Math.round(obj.getScoreValue());
		boolean addscore = false; 
		// Hantei needs exactly four votes in total across both colours.
		int reflimit = 4;
		// Referee numbers up to 5 pass here, while sendScore accepts only up to 4.
		if(score > 0 && score < 4 && obj.getReferee() > 0 && obj.getReferee() < 6) {
			// A vote is stored only while fewer than four votes exist overall and this referee has
			// not voted yet, so repeated clicks and a fifth voter are ignored.
			if (obj.getScorer().indexOf("RED") > -1 && (AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size()+AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size() < reflimit)&& !AnzeigeMaster.getInstance().hasrefereevoteHantei(obj.getReferee())) {
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated()+" [JUDGE "+obj.getReferee()+"] [HANTEI VALUE "+obj.getScoreValue()+"] [RED]");
				AnzeigeMaster.getInstance().getRefereesPointsRedHantei().put(obj.getReferee(),obj);
				addscore = true;
			}		
			if (obj.getScorer().indexOf("BLUE") > -1 && (AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size()+AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size() < reflimit)&& !AnzeigeMaster.getInstance().hasrefereevoteHantei(obj.getReferee())) {
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated()+" [JUDGE "+obj.getReferee()+"] [HANTEI VALUE "+obj.getScoreValue()+"] [BLUE]");
				AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().put(obj.getReferee(),obj);
				addscore = true;
			}
			// Show the decision once all referees have voted
			if (AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size()+AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size() == reflimit && addscore){
				AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size(),null);
				AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI",AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size(),null);
			}	
		}
    }
}
