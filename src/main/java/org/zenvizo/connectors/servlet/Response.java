/*
 * Wraps an HttpServletResponse and adds a slot for the state machine's IResponseData, so one
 * object serves as both the servlet response and the IResponse of a request context. The response
 * data starts null and holds whatever setResponseData last stored. Every servlet method forwards
 * to the wrapped response.
 */
package org.zenvizo.connectors.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.zenvizo.connectors.IResponse;
import org.zenvizo.sessionmanagers.IResponseData;

public class Response implements HttpServletResponse, IResponse {

	protected HttpServletResponse response;

	/**
	 * Null until setResponseData is called; AutoView and WelcomeView cast the value to
	 * ResponseData, so those views need an object of that type here.
	 */
	protected IResponseData responseData;

	public Response(HttpServletResponse response) {
		this.response = response;
	}

	public IResponseData getResponseData() {
		return responseData;
	}

	public void setResponseData(IResponseData responseData) {
		this.responseData = responseData;
	}

    public boolean containsHeader(String header) {
        return response.containsHeader(header);
    }

    /**
     * JSPView passes this raw response, not the wrapper, to RequestDispatcher.include.
     */
    public HttpServletResponse getResponse() {
        return response;
    }

    public void setIntHeader(String header, int value) {
        response.setIntHeader(header, value);
    }

    public void addHeader(String header, String value) {
        response.addHeader(header, value);
    }

    public void sendError(int value)
        throws IOException {
        response.sendError(value);
    }

    public void setStatus(int code, String msg) {
        response.setStatus(code, msg);
    }

    public void setStatus(int code) {
        response.setStatus(code);
    }

    public void setDateHeader(String header, long value) {
        response.setDateHeader(header,value);
    }

    public void sendRedirect(String location) throws IOException {
        response.sendRedirect(location);
    }

    public String encodeURL(String location) {
        return response.encodeURL(location);
    }

    public void addIntHeader(String header, int value) {
        response.addIntHeader(header, value);
    }

    public void addDateHeader(String header, long value) {
        response.addDateHeader(header, value);
    }

    public String encodeRedirectURL(String location) {
        return response.encodeRedirectURL(location);
    }

    public void setHeader(String header, String value) {
        response.setHeader(header, value);
    }

    public String encodeUrl(String location) {
        return response.encodeUrl(location);
    }

    public String encodeRedirectUrl(String location) {
        return response.encodeRedirectUrl(location);
    }

    public void sendError(int code, String msg) throws IOException {
        response.sendError(code, msg);
    }

    public void addCookie(Cookie cookie) {
        response.addCookie(cookie);
    }


    /************ Java Servlet Response Delegation ********************************/

    public void reset() {
        // The delegated reset clears the container's buffer, status and headers but leaves
        // responseData untouched.
        response.reset();
    }

    public void setBufferSize(int value) {
        response.setBufferSize(value);
    }

    /**
     * Under the servlet API a response hands out either this stream or the writer from getWriter,
     * not both; AutoView uses the stream and WelcomeView the writer.
     */
    public ServletOutputStream getOutputStream() throws IOException{
        return response.getOutputStream();
    }

    public String getCharacterEncoding() {
        return response.getCharacterEncoding();
    }

    public void setContentLength(int value) {
        response.setContentLength(value);
    }

    public boolean isCommitted() {
        return response.isCommitted();
    }

    public PrintWriter getWriter() throws IOException {
        return response.getWriter();
    }

    public Locale getLocale() {
        return response.getLocale();
    }

    public void setLocale(Locale loc) {
        response.setLocale(loc);
    }

    public void flushBuffer() throws IOException {
        response.flushBuffer();
    }

    public int getBufferSize() {
        return response.getBufferSize();
    }

    public void setContentType(String value) {
        response.setContentType(value);
    }



}
