/*
 * Stand-in for the BME platform's exception base, which can't be had here. It holds only what
 * DOPRAException and DOPRARuntimeException call: an exception code with its parameters and an
 * optional message. It is unchecked, since DOPRARuntimeException is thrown undeclared.
 */
package com.huawei.bme.commons.exception;

/**
 * Exception base carrying an exception code, its parameters and a message.
 */
public class BMEException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private String m_code;
    private Object[] m_params;
    private String m_message;

    public BMEException() {
        super();
    }

    public BMEException(String code) {
        this(code, (Object[]) null, null);
    }

    public BMEException(String code, Object[] params) {
        this(code, params, null);
    }

    public BMEException(String code, Object param) {
        this(code, new Object[] {param}, null);
    }

    public BMEException(Throwable cause) {
        super(cause);
    }

    public BMEException(String code, Throwable cause) {
        this(code, (Object[]) null, cause);
    }

    public BMEException(String code, Object param, Throwable cause) {
        this(code, new Object[] {param}, cause);
    }

    public BMEException(String code, Object[] params, Throwable cause) {
        super(cause);
        m_code = code;
        m_params = params;
    }

    public void setMessage(String message) {
        m_message = message;
    }

    public String getExceptionCode() {
        return m_code;
    }

    /**
     * The message set, else the code followed by its parameters, else the cause's text.
     */
    public String getMessage() {
        if (null != m_message) {
            return m_message;
        }
        if (null == m_code) {
            return super.getMessage();
        }
        return null == m_params ? m_code : m_code + java.util.Arrays.asList(m_params);
    }
}
