package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

public interface VideoRenderTarget {
    void addRenderTargetListener(RenderTargetListener listener);
    Bitmap getBitmap();
    Surface getSurface();
    boolean isReady();
    void setSpeed(int speed);
    void setPlaybackState(int state);
    /**
     * In TextureVideoRender, dispose removes the view and leaves getSurface invalid.
     */
    void dispose();
    void setWidth(int val);
    void setHeight(int val);
}
