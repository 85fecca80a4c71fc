/*
 * Pairs an integer error code, exposed only through its getter, with a public error message
 * string.
 */
package ad.mediation.provider;

public class ErrorInfo {

    private int errorCode;
    public int getErrorCode(){
        return errorCode;
    }
    public String errorMessage;
    public ErrorInfo(int ec, String em){
        errorCode = ec;
        errorMessage = em;
    }
}
