// Stand-in for the ksoap2 SOAP client (not served): the fault that a call leaves in bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    /**
     * This fault keeps only its message, unlike ksoap2's SoapFault, which has faultcode and
     * faultstring fields.
     */
    public SoapFault(String message) {
        super(message);
    }
}
