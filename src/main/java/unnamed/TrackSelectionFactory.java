/*
 * Serves two unrelated callbacks through four shared fields whose types depend on the constructor
 * used. The first constructor stores track-selector parameters, a key, support flags and a
 * viewport point for create(). The second stores a controller, a library session, a key and
 * library params for apply(). Each method casts the fields back to the types its own constructor
 * stored, so calling the method that belongs to the other constructor fails with
 * ClassCastException.
 */
package unnamed;

import android.graphics.Point;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import java.util.List;

public final class TrackSelectionFactory implements DefaultTrackSelector.TrackInfo.Factory, AsyncFunction {
    public final Object parametersOrController;
    public final String key;
    public final Object supportsOrSession;
    public final Object viewportOrParams;

    public TrackSelectionFactory(DefaultTrackSelector.Parameters parameters, String key, int[] supports, Point point) {
        this.parametersOrController = parameters;
        this.key = key;
        this.supportsOrSession = supports;
        this.viewportOrParams = point;
    }

    public TrackSelectionFactory(MediaLibraryService.MediaLibrarySession mediaLibrarySession, MediaSession.ControllerInfo controllerInfo, String key, MediaLibraryService.LibraryParams libraryParams) {
        this.parametersOrController = controllerInfo;
        this.supportsOrSession = mediaLibrarySession;
        this.key = key;
        this.viewportOrParams = libraryParams;
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] formatSupports) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.parametersOrController;
        String key = this.key;
        int[] supports = (int[]) this.supportsOrSession;
        Point point = (Point) this.viewportOrParams;
        // Forwards the stored values, together with the group index, the track group and the
        // format supports, to DefaultTrackSelector.aI.
        return DefaultTrackSelector.aI(parameters, key, supports, point, i, trackGroup, formatSupports);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        MediaLibraryService.MediaLibrarySession mediaLibrarySession = (MediaLibraryService.MediaLibrarySession) this.supportsOrSession;
        String key = this.key;
        // The incoming object is cast to LibraryResult and forwarded along with the stored
        // controller, session, key and params.
        return MediaLibraryService.MediaLibrarySession.Callback.aO((MediaSession.ControllerInfo) this.parametersOrController, mediaLibrarySession, key, (MediaLibraryService.LibraryParams) this.viewportOrParams, (LibraryResult) obj);
    }
}
