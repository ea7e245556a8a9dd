/*
 * Event names PayBridge sends to script under the "NativePay" domain.
 */
package zm;

public interface ZmPayEvent {
	String NATIVE_PAY_ONPAYMENTUPDATED = "native_pay_onPaymentUpdated";
	String NATIVE_PAY_ONREQUESTPAYMENT = "native_pay_onRequestPayment";
	String NATIVE_PAY_ONGETPAYMENTRECORD = "native_pay_onGetPaymentRecord";
}
