package eldetia.game.browser.video;

public interface RenderTargetListener {
    /**
     * Called when the target's surface becomes available, at which point isReady turns true.
     */
    void onRenderTargetCreated();
}
