/*
 * Renders video into a TextureView and lets callers copy the current frame out as a bitmap. The
 * constructor sizes a reusable ARGB_8888 bitmap to the display and schedules view creation on the
 * UI thread. When the surface texture becomes available, a Surface is wrapped around it and every
 * registered listener is told. Each new frame raises textureAvailable and getBitmap lowers it, so
 * isReady reports whether a frame has arrived since the last copy.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureVideoRender implements TextureView.SurfaceTextureListener, VideoRenderTarget
{

    Context context;
    Surface surface;
    TextureView textureView;
    private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
    private boolean textureAvailable;
    AbsoluteLayout layout = null;

    int width;
    int height;
    Bitmap bitmap;

    public TextureVideoRender(Context context, AbsoluteLayout layout)
    {
        // The context is cast to Activity here and in dispose, so it must be an Activity.
        this.context = context;
        this.layout = layout;
        textureAvailable = false;
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height= dm.heightPixels;   
        bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);// ARGB_8888 / RGB_565 / ARGB_4444 / ALPHA_8
        ((Activity) this.context).runOnUiThread(new TextureViewCreator(this, this));
    }

    @Override
    public final void addRenderTargetListener(RenderTargetListener listener)
    {
        // Listeners added after the surface became available miss the onRenderTargetCreated call.
        listeners.add(listener);
    }

    @Override
    public final Bitmap getBitmap()
    {
        // Cleared before the copy so isReady stays false until onSurfaceTextureUpdated signals the
        // next frame.
        textureAvailable = false;
        // Fills the preallocated bitmap in place, scaled to its current size, so no bitmap is
        // allocated per frame.
        textureView.getBitmap(bitmap);
        return bitmap;
    }

    @Override
    public final Surface getSurface()
    {
        return surface;
    }

    @Override
    public final boolean isReady()
    {
        return textureAvailable;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight)
    {
        surface = new Surface(surfaceTexture);
        textureAvailable = true;
        for(int i = 0; i < listeners.size(); i++)
            listeners.get(i).onRenderTargetCreated();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
    {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight)
    {
    }


    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
    {
        textureAvailable = true;
    }
    
    @Override
    public final void setSpeed(int speed)
    {
    	
    }
    
    @Override
    public final void setPlaybackState(int state)
    {
    	
    }
    
    @Override
    public final void dispose() {
    	Log.i("LayaVideo", "[Debug][Video] dispose");
    	((Activity) this.context).runOnUiThread(new TextureViewDisposer(this));
    }

	@Override
	public final void setWidth(int val) {
		if(this.width != val){
			// A new bitmap replaces the old one only when the width really changes; going from
			// width 1080 to 720 at height 1920 yields a 720x1920 bitmap for later copies.
			bitmap = Bitmap.createBitmap(val, this.height, Bitmap.Config.ARGB_8888);
			this.width = val;
		}
		
	}

	@Override
	public final void setHeight(int val) {
		if(this.height != val){
			bitmap = Bitmap.createBitmap(this.width, val, Bitmap.Config.ARGB_8888);
			this.height = val;
		}
	}
}
