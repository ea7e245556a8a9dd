/*
 * Full-screen splash dialog built from the StartDialog style and the start_dialog layout. Back
 * presses and outside touches can't cancel it, so it stays up until dismissSplash runs, which
 * ZmBridge.hideStartSplash triggers through MainActivity.
 */
package zm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.my.ksdamengxiong.R;

public class StartSplashDialog extends Dialog{

	private Context mContext;
	
	public StartSplashDialog(Context context){
		super(context, R.style.StartDialog);
		mContext = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView, so the window hides the status bar
		// when the layout is laid out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_dialog);
	}
	
	public void showSplash(){
		show();
	}
	
	public void dismissSplash(){
		dismiss();
	}
}
