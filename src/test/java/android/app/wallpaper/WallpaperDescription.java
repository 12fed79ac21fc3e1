package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method signatures, so on
 * SDK 35 WallpaperManager cannot load without it. Nothing on SDK 35 uses it.
 */
public final class WallpaperDescription {
}
