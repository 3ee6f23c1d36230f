/*
 * Serves an HTML fragment that shows recent score log entries as a table with a time column, an
 * action column and one column per judge (J1 to J4). doGet reads at most the last 100 lines of a
 * fixed log file through readLastNLines and reverses them so the newest entry comes first. It
 * turns each line that has a TIME STOP marker or one of three kinds of [SCORE] entry into a row,
 * taking space-separated tokens at fixed positions. Red or blue markers in the line set the
 * background color of the cells. doPost always answers with status 400.
 */
package org.belrerio.setpp.server.servlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SETPPScorelogServlet extends HttpServlet{

	/**
	 * Public path constant; nothing in this class reads it.
	 */
	public static final String SERVLET_URL="scorelog";
	
	 @Override
	    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
	            throws ServletException, IOException {
	    	
	    	// The path is relative, so it resolves against the JVM working directory. The same
	    	// literal is passed again to readLastNLines below, so both must be changed together.
	    	File logFile = new File("log/ppwkf_scoreclicker.log.0");
	    	if(logFile!=null && logFile.exists()) {
	    		
	    		 resp.setContentType("text/html");
	    		 resp.setStatus(HttpServletResponse.SC_OK);

	    		 // The header defines six columns. Every row branch below writes exactly two
	    		 // leading cells plus four judge cells, empty or filled, so the columns stay
	    		 // aligned.
	    		 resp.getWriter().println("<table class=\"logtable\" width=\"100%\" align=\"center\">");
	    		 resp.getWriter().println("<tr >");
	    		 resp.getWriter().println("<th >TIME</th>");
	    		 resp.getWriter().println("<th >ACTION</th>");
	    		 resp.getWriter().println("<th style=\"text-align: center;width:15%;\">J1</th>");
	    		 resp.getWriter().println("<th style=\"text-align: center;width:15%;\">J2</th>");
	    		 resp.getWriter().println("<th style=\"text-align: center;width:15%;\">J3</th>");
	    		 resp.getWriter().println("<th style=\"text-align: center;width:15%;\">J4</th>");
	    		 resp.getWriter().println("</tr>");
	    		 // Any exception while building rows, such as an index past the end of parts on a
	    		 // short line, drops the remaining rows. The table is still closed after the loop, so the
	    		 // client always gets well-formed markup.
	    		 try {	
	    			 // Lines come back oldest first, at most 100 of them. Reversing puts the
	    			 // newest entry at the top of the table.
	    			 List<String> lines = readLastNLines("log/ppwkf_scoreclicker.log.0", 100);
	    			 Collections.reverse(lines);
	    			 for(String line:lines) {		    				    				
	    				line = line.trim();
	    				// Splitting on a single space turns runs of spaces into empty tokens,
	    				// which shifts the fixed indices used below. For example, "a  b" gives
	    				// three parts, not two.
	    				String[] parts = line.trim().split(" ");
	    				
	    				// The row checks are independent ifs, not else-ifs. A line that matches
	    				// more than one of them yields more than one row.
	    				if(line.indexOf("TIME STOP")>-1) {		    	
	    					resp.getWriter().println("<tr >");
	    	    			resp.getWriter().println("<td  >");
	    	    			// The time here is the fourth token with its closing bracket removed.
	    	    			resp.getWriter().println(parts[3].replace("]", ""));
	    	    			resp.getWriter().println("</td>");
	    	    			resp.getWriter().println("<td  >");
	    	    			resp.getWriter().println("TIME STOP");
	    	    			resp.getWriter().println("</td>");
	    	    			resp.getWriter().println("<td></td>");
	    	    			resp.getWriter().println("<td></td>");
	    	    			resp.getWriter().println("<td></td>");
	    	    			resp.getWriter().println("<td></td>");    	    			    	    			
	    	    			resp.getWriter().println("</tr>");
	    	    		}
	    				    				
	    				// Lines that are score detections or decision changes are excluded here
	    				// because the branches further down render them.
	    				if(line.indexOf("[SCORE]")>-1 && line.indexOf("[SCORE DETECTED]")==-1 && line.indexOf("[SCORE DECISION CHANGE DETECTED]")==-1) {
	    					
	    					resp.getWriter().println("<tr >");
	    	    			resp.getWriter().println("<td  >");
	    	    			resp.getWriter().println(parts[2]);
	    	    			resp.getWriter().println("</td>");
	    	    			resp.getWriter().println("<td  >");
	    	    			resp.getWriter().println("SCORE");
	    	    			resp.getWriter().println("</td>");
	    					
	    					if(line.indexOf("[JUDGE 1]")>-1) {
	    						// The score token loses its bracket and ".0", so "3.0]" is shown
	    						// as "3". Only judge columns whose [JUDGE n] tag appears in the
	    						// line get the value. The others stay empty.
	    						String score = parts[6].replace("]", "").replace(".0", "");
	    						resp.getWriter().println("<td ");
	    						// A line with neither color marker gets an unstyled cell. A line
	    						// with both gets two style attributes on the same cell.
	    						if(line.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	  
	    						resp.getWriter().println(score);
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					if(line.indexOf("[JUDGE 2]")>-1) {
	    						String score = parts[6].replace("]", "").replace(".0", "");
	    						resp.getWriter().println("<td ");
	    						if(line.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	
	    						resp.getWriter().println(score);
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					if(line.indexOf("[JUDGE 3]")>-1) {
	    						String score = parts[6].replace("]", "").replace(".0", "");
	    						resp.getWriter().println("<td ");
	    						if(line.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	
	    						resp.getWriter().println(score);
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					if(line.indexOf("[JUDGE 4]")>-1) {
	    						String score = parts[6].replace("]", "").replace(".0", "");
	    						resp.getWriter().println("<td ");
	    						if(line.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	
	    						resp.getWriter().println(score);
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					resp.getWriter().println("</tr>");	  
	    				}
	    				
	    				// A detected score is rendered with the action cell itself colored. The
	    				// judges it applies to come from a comma-separated list in the line rather
	    				// than from [JUDGE n] tags.
	    				if(line.indexOf("[SCORE]")>-1 && line.indexOf("[SCORE DETECTED]")>-1) {
	    					
	    					resp.getWriter().println("<tr >");
	    	    			resp.getWriter().println("<td  >");
	    	    			// The time for this kind of entry sits in the fifth token.
	    	    			resp.getWriter().println(parts[4]);
	    	    			resp.getWriter().println("</td>");
	    	    			resp.getWriter().println("<td  ");
	    					if(line.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    					if(line.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}	    					
	    	    			resp.getWriter().println(">");
	    	    			resp.getWriter().println("SCORE DETECTED");
	    	    			resp.getWriter().println("</td>");
	    					
	    					// Because parts came from splitting on spaces, no token can contain
	    					// "[VALUE ", so in effect this strips the bracket and ".0". For
	    					// example, "2.0]" becomes "2".
	    					String score = parts[6].replace("[VALUE ", "").replace("]", "").replace(".0", "");
	    					// Red is the default. Only an explicit [BLUE] marker in the line
	    					// switches the judge cells to blue.
	    					String color = "[RED]";
	    			 		if(line.indexOf("[BLUE]")>-1) {color="[BLUE]";}
	    			 		// Pattern.quote is required because "[" alone is an invalid regex and
	    			 		// split would throw. Element 6 is the text after the sixth "[" in the
	    			 		// line. For example, a segment "1, 3] " becomes "1,3" once spaces and
	    			 		// brackets are removed.
	    			 		String refs = line.trim().split(Pattern.quote("["))[6].replace(" ", "").replace("[", "").replace("]", "");
	    			 		// contains compares whole elements, so "1,3" marks judges 1 and 3 but
	    			 		// a "12" entry would match none of the four columns.
	    			 		ArrayList<String> ref = new ArrayList<String>(Arrays.asList(refs.split(",")));
	    			 		
	    			 		if(ref.contains("1")) {
	    			 			resp.getWriter().println("<td ");
	    			 			if(color.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    			 			if(color.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    			 			resp.getWriter().println(">");	    			 			
	    			 			resp.getWriter().println(score);
	    			 			resp.getWriter().println("</td>");
	    			 		} else {
	    			 			resp.getWriter().println("<td></td>");
	    			 		}
	    			 		
	    			 		if(ref.contains("2")) {
	    			 			resp.getWriter().println("<td ");
	    			 			if(color.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    			 			if(color.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    			 			resp.getWriter().println(">");	
	    			 			resp.getWriter().println(score);
	    			 			resp.getWriter().println("</td>");
	    			 		} else {
	    			 			resp.getWriter().println("<td></td>");
	    			 		}  	
	    			 		
	    			 		if(ref.contains("3")) {
	    			 			resp.getWriter().println("<td ");
	    			 			if(color.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    			 			if(color.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    			 			resp.getWriter().println(">");	    			 			
	    			 			resp.getWriter().println(score);
	    			 			resp.getWriter().println("</td>");
	    			 		} else {
	    			 			resp.getWriter().println("<td></td>");
	    			 		} 
	    			 		
	    			 		if(ref.contains("4")) {
	    			 			resp.getWriter().println("<td ");
	    			 			if(color.indexOf("[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    			 			if(color.indexOf("[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    			 			resp.getWriter().println(">");
	    			 			resp.getWriter().println(score);
	    			 			resp.getWriter().println("</td>");
	    			 		} else {
	    			 			resp.getWriter().println("<td></td>");
	    			 		} 
	    					
	    					resp.getWriter().println("</tr>");	  
	    				}
	    				
	    				// A decision-change row shows which judges switched and in which
	    				// direction. It has no score value.
	    				if(line.indexOf("[SCORE]")>-1 && line.indexOf("[SCORE DECISION CHANGE DETECTED]")>-1) {
	    					
	    					resp.getWriter().println("<tr >");
	    	    			resp.getWriter().println("<td  >");
	    	    			// The time for this kind of entry is read from the seventh token.
	    	    			resp.getWriter().println(parts[6]);
	    	    			resp.getWriter().println("</td>");
	    	    			resp.getWriter().println("<td  >");
	    	    			resp.getWriter().println("DECISION CHANGE");
	    	    			resp.getWriter().println("</td>");
	    					
	    					if(line.indexOf("[JUDGE 1]")>-1) {
	    						resp.getWriter().println("<td ");
	    						// The color follows the direction of the change: a switch to red
	    						// paints the cell red, a switch to blue paints it blue. A cell
	    						// whose line has neither arrow pattern stays unstyled.
	    						if(line.indexOf("[BLUE]->[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[RED]->[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	  
	    						// Non-breaking spaces give the otherwise empty cell a visible
	    						// colored block.
	    						resp.getWriter().println("&nbsp;&nbsp;&nbsp;");
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					if(line.indexOf("[JUDGE 2]")>-1) {
	    						resp.getWriter().println("<td ");
	    						if(line.indexOf("[BLUE]->[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[RED]->[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	
	    						resp.getWriter().println("&nbsp;&nbsp;&nbsp;");
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					if(line.indexOf("[JUDGE 3]")>-1) {
	    						resp.getWriter().println("<td ");
	    						if(line.indexOf("[BLUE]->[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[RED]->[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	
	    						resp.getWriter().println("&nbsp;&nbsp;&nbsp;");
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					if(line.indexOf("[JUDGE 4]")>-1) {
	    						resp.getWriter().println("<td ");
	    						if(line.indexOf("[BLUE]->[RED]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: red; color: #ffffff;\"");}
	    						if(line.indexOf("[RED]->[BLUE]")>-1) {resp.getWriter().println(" style=\"text-align: center;background-color: blue; color: #ffffff;\"");}
	    						resp.getWriter().println(">");	
	    						resp.getWriter().println("&nbsp;&nbsp;&nbsp;");
	    						resp.getWriter().println("</td>");
	    					} else {
	    						resp.getWriter().println("<td></td>");
	    					}
	    					
	    					resp.getWriter().println("</tr>");	  
	    				}
	    				
	    			 }
	    		 } catch(Exception e) {
	    			 // The trace goes to standard error. The client only sees a shorter table.
	    			 e.printStackTrace();
	    		 }	    			    		
	    		 
	    		 // This is written after the try block, so it closes the table even when row
	    		 // building stops early.
	    		 resp.getWriter().println("</table>");
	    		
	    	} else {
	    		resp.setContentType("text/html");
	    		// A missing log file is reported as 400 with a plain message instead of an empty
	    		// table.
	    		resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);    	
	    		resp.getWriter().println("No logfile found!");
	    	}
	         			    						
	    }
	 
	 @Override
	    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
	            throws ServletException, IOException {	    	
	     
	    		resp.setContentType("text/html");
	    		// Every POST gets this same 400 reply, and the request is not read.
	    		resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);    	
	    		resp.getWriter().println("Log POST is not Implemented");	    		
	         			    						
	    }
	 
	 /**
	  * Streams the whole file once and keeps a sliding window of the most recent lines, returned
	  * oldest first. Only maxNumberOfLines lines are held in memory at a time, however long the
	  * file is.
	  */
	 public List<String> readLastNLines(String filename, int maxNumberOfLines) {
	        LinkedList<String> listOfLines = new LinkedList<String>();
	        try {
	            try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
	                String line;
	                while ((line = reader.readLine()) != null) {
	                    listOfLines.add(line);
	                    if (listOfLines.size() > maxNumberOfLines) {
	                        listOfLines.removeFirst();
	                    }
	                }
	            }
	        } catch (Exception e) {
	            // On an unreadable or missing file, the error is printed and the lines gathered so
	            // far are returned. A missing file gives an empty list, not an exception.
	            e.printStackTrace();
	        }
	        return listOfLines;
	    }
}
