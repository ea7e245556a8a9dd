package eldetia.game.browser.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureVideoRenderTest {

    @Test
    public void renderTargetInLayout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        activity.setContentView(layout);
        TextureVideoRender render = new TextureVideoRender(activity, layout);
        final int[] created = {0};
        render.addRenderTargetListener(new RenderTargetListener() {
            @Override
            public void onRenderTargetCreated() {
                created[0]++;
            }
        });
        // The render adds its TextureView to the layout as the first child.
        TextureView view = (TextureView) layout.getChildAt(0);
        assertFalse(render.isReady());

        // Triggers surface availability by hand. The listener must fire exactly once and isReady
        // must turn true.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 8, 8);
        assertTrue(render.isReady());
        assertEquals(1, created[0]);
        assertTrue(render.getSurface().isValid());

        // The bitmap follows setWidth and setHeight, which are set separately.
        render.setWidth(64);
        render.setHeight(32);
        assertEquals(64, render.bitmap.getWidth());
        assertEquals(32, render.bitmap.getHeight());

        render.dispose();
        // The view is removed only once the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout.getChildCount());
        // dispose also releases the surface.
        assertFalse(render.getSurface().isValid());
    }
}
