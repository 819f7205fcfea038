package com.huawei.dopra;

/**
 * A unified error code, as DOPRAException keeps it next to its int code.
 */
public class UEC {
    /** The platform's default code, given to every new DOPRAException. */
    public static final UEC PLT0000 = new UEC("PLT0000");

    private String m_code;

    private UEC(String code) {
        m_code = code;
    }

    public String toString() {
        return m_code;
    }
}
