/*
 * Answers a scoring-app device that polls for its status. The request parameters go through
 * ScoringAuthObject's simple mapping and check. An invalid request gets 400 with that object's
 * comment. Otherwise the AnzeigeMaster singleton is asked first whether the imei and referee
 * number are assigned, and then whether they are registered at all. The first match decides the
 * 200 message, and if neither matches the answer is 400.
 */
package org.belrerio.setpp.server.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringAuthObject;

/**
 * Tells a scoring-app device (parameters imei and refnr) whether it is assigned, registered and
 * waiting for approval, or not registered. The pptime parameter only defeats caches.
 */
public class ScoringCheckstatusServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	public static final String SERVLET_URL = "scoringCheckStatus";
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		ScoringAuthObject sao = new ScoringAuthObject();
		sao.mapObjectSimple(req.getParameterMap());
		resp.setContentType("text/html");
		if (!sao.isValidObjectSimple()) {
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			resp.getWriter().println(sao.getComment());
		} else if (AnzeigeMaster.getInstance().hasAssignedImeiReferee(sao.getImei(), sao.getRefnr())) {
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.getWriter().println("Device and Referee Number assigned");
		} else if (AnzeigeMaster.getInstance().hasImeiReferee(sao.getImei(), sao.getRefnr())) {
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.getWriter().println("Device and Referee Number waiting for approval");
		} else {
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			resp.getWriter().println("Device and Referee Number not registered");
		}
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// POST parameters are mapped the same way, so both methods give the same answers.
		doGet(req, resp);
	}
}
