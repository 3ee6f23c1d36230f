package org.belrerio.setpp.server.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setpp.anzeige.beans.ScoringAuthObject;

/**
 * Registers a scoring-app device with the parameters pin, imei and refnr. A valid device is put
 * into the referee list of AnzeigeMaster, where it waits until the operator assigns it.
 */
public class ScoringAuthServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	public static final String SERVLET_URL = "scoringAuth";
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		ScoringAuthObject sao = new ScoringAuthObject();
		sao.mapObject(req.getParameterMap());
		resp.setContentType("text/html");
		// isValidObject also adds or replaces the device, so it is called only once.
		if (sao.isValidObject()) {
			resp.setStatus(HttpServletResponse.SC_OK);
			// A new device gets no comment; a replaced one gets "Replace ... waiting for approval".
			if (sao.getComment() == null) resp.getWriter().println("Device registered, waiting for approval");
			else resp.getWriter().println(sao.getComment());
		} else {
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			resp.getWriter().println(sao.getComment());
		}
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}
}
