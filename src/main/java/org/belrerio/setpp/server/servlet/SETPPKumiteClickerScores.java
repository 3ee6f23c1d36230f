package org.belrerio.setpp.server.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Score observer page: a whole HTML page around the score log table of SETPPScorelogServlet,
 * reloaded by the browser every few seconds so it stays current.
 */
public class SETPPKumiteClickerScores extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	public static final String SERVLET_URL = "kumitescoreobserver";
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// The table (or "No logfile found!") is written into a buffer; its status and content
		// type are not passed on, as the page itself is always delivered.
		StringWriter table = new StringWriter();
		PrintWriter tableWriter = new PrintWriter(table);
		HttpServletResponseWrapper tableResp = new HttpServletResponseWrapper(resp) {
			@Override
			public PrintWriter getWriter() {
				return tableWriter;
			}
			@Override
			public void setStatus(int sc) {
			}
			@Override
			public void setContentType(String type) {
			}
		};
		new SETPPScorelogServlet().doGet(req, tableResp);
		tableWriter.flush();
		
		resp.setContentType("text/html");
		resp.setCharacterEncoding("UTF-8");
		resp.setStatus(HttpServletResponse.SC_OK);
		PrintWriter out = resp.getWriter();
		out.println("<!DOCTYPE html>");
		out.println("<html>");
		out.println("<head>");
		out.println("<meta charset=\"UTF-8\">");
		out.println("<meta http-equiv=\"refresh\" content=\"3\">");
		out.println("<title>Score Observer</title>");
		out.println("<style>");
		out.println("body { font-family: sans-serif; }");
		out.println(".logtable { border-collapse: collapse; }");
		out.println(".logtable th, .logtable td { border: 1px solid #999999; padding: 4px; }");
		out.println("</style>");
		out.println("</head>");
		out.println("<body>");
		out.println("<h2>Score Observer</h2>");
		out.print(table.toString());
		out.println("</body>");
		out.println("</html>");
	}
}
