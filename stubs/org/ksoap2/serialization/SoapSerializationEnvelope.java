// Stand-in for the ksoap2 SOAP client (not served): the members that the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** A .NET service reads the parameters in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Writes bodyOut, a SoapObject, as the body of a SOAP 1.1 envelope. */
    public void write(XmlSerializer xml) throws IOException {
        SoapObject call = (SoapObject) bodyOut;
        String ns = call.getNamespace();
        String argNs = dotNet ? ns : "";
        xml.setPrefix("v", ENV);
        xml.setPrefix(dotNet ? "" : "n0", ns);
        xml.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(ns, call.getName());
        for (int i = 0; i < call.getPropertyCount(); i++) {
            String name = call.getPropertyName(i);
            xml.startTag(argNs, name).text(String.valueOf(call.getProperty(i))).endTag(argNs, name);
        }
        xml.endTag(ns, call.getName()).endTag(ENV, "Body").endTag(ENV, "Envelope");
    }

    /**
     * Reads a SOAP 1.1 envelope: the element in its body becomes bodyIn, a SoapObject whose
     * properties are the text of its children; a SOAP fault becomes a SoapFault.
     */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Envelope");
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Body");
        xml.nextTag();
        SoapObject body = new SoapObject(xml.getNamespace(), xml.getName());
        while (xml.nextTag() == XmlPullParser.START_TAG) {
            // Each child is kept as its text, a String, where ksoap2 gives a SoapPrimitive; a
            // child with nested elements makes nextText throw here.
            body.addProperty(xml.getName(), xml.nextText());
        }
        bodyIn = ENV.equals(body.getNamespace()) && body.getName().equals("Fault")
                ? new SoapFault(body.toString()) : body;
    }
}
