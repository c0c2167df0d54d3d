package atte.per.retrofit;

/**
 * Answer of one request, always called on the main thread: success for every answer the server
 * gives (callers read code and msg themselves), error for a failed connection, a bad answer or a
 * login that is no longer valid.
 */
public interface ResponseCall {

    /**
     * Also called for codes other than 200, except the invalid-login code.
     */
    void success(NetModel model);

    void error();
}
