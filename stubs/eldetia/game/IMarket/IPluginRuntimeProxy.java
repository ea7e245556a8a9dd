// Stand-in for the LayaAir Conch engine's IPluginRuntimeProxy (the real engine is not rebuilt here); holds only what the stand-in engine asks.
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
    String getCacheDir();
}
