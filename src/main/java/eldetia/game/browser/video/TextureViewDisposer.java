/*
 * Runnable that removes the render's TextureView from its layout and releases the render's surface
 * when one exists.
 */
package eldetia.game.browser.video;

final class TextureViewDisposer implements Runnable {

    private final TextureVideoRender render;

    TextureViewDisposer(TextureVideoRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        render.layout.removeView(render.textureView);
        if (render.surface != null) {
            render.surface.release();
        }
    }
}
