/*
 * Event names SystemBridge sends to script under the "NativeSystem" domain.
 */
package zm;

public interface ZmSystemEvent {
	String NATIVE_SYSTEM_ONSHOW = "native_system_onshow";
	String NATIVE_SYSTEM_ONHIDE = "native_system_onhide";
	String NATIVE_SYSTEM_ONLOGIN = "native_system_onlogin";
	String NATIVE_SYSTEM_ONLINK = "native_system_onlink";
}
