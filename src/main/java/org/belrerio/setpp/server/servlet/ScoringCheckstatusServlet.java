package org.belrerio.setpp.server.servlet;

import javax.servlet.http.HttpServlet;

// Placeholder: compiles only; its issue fills it in.
public class ScoringCheckstatusServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
}
