package pay.cb;

public interface PayCallback {
    /**
     * Both calls carry a billing response code and a result code.
     */
    void onPaySuccess(int responseCode, int resultCode);

    void responseCode(int responseCode, int resultCode);
}
