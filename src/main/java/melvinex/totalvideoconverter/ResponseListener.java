/*
 * Result callback for requests: a status code plus either the response text or an error text.
 */
package melvinex.totalvideoconverter;

public interface ResponseListener {
    void onSuccess(int statusCode, String response);
    void onError(int statusCode, String error);
}
