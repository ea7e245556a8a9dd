/*
 * Runnable that makes a TextureView with the given listener, adds it to the render's layout and
 * stores it back on the render.
 */
package eldetia.game.browser.video;

import android.view.TextureView;

final class TextureViewCreator implements Runnable {

    private final TextureVideoRender render;
    private final TextureView.SurfaceTextureListener listener;

    TextureViewCreator(TextureVideoRender render, TextureView.SurfaceTextureListener listener) {
        this.render = render;
        this.listener = listener;
    }

    @Override
    public void run() {
        TextureView view = new TextureView(render.context);
        view.setSurfaceTextureListener(listener);
        render.layout.addView(view);
        // Stored only after the view is added, so render.textureView keeps its old value until
        // this runs.
        render.textureView = view;
    }
}
