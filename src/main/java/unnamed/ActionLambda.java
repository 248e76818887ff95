/*
 * Wraps one of three deferred UI actions as a no-argument Function0. The kind, fixed at
 * construction, picks which branch invoke runs. The target and three untyped arguments are stored
 * as given and cast only inside the chosen branch, so a caller must pass the types that branch
 * expects or invoke throws ClassCastException. Kind 0 hands dialog data to the dispatcher, kind 1
 * loads a channel logo into an ImageView, and every other kind opens a series timer dialog.
 */
package unnamed;

import coil.size.Size;
import coil.transition.Transition;
import coil.request.ImageRequest;
import android.content.Context;
import android.widget.ImageView;

import com.drasatix.player.database.AppDatabase;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
  public final int kind;
  public final Object target;
  public final Object argA;
  public final Object argB;
  public final Object argC;

  public ActionLambda(Object target, Object a, Object b, Object c, int kind) {
    this.kind = kind;
    this.target = target;
    this.argA = a;
    this.argB = b;
    this.argC = c;
  }

  @Override
  public final Object invoke() {
    // Every branch returns UnitValue.INSTANCE except kind 1 with a logo URL, where the result is
    // whatever imageLoader.enqueue returns.
    Object result = UnitValue.INSTANCE;
    Object argA = this.argA;
    Object argC = this.argC;
    Object argB = this.argB;
    Object target = this.target;
    switch (kind) {
      // Kind 0: target is the dialog, argA the active playlist ids, argB the group name, argC the
      // active playlist key. All are handed to the reset dialog through the dispatcher.
      case 0:
        ChannelActionDialog dialog = (ChannelActionDialog) target;
        EpgLoader dispatcher = dialog.dispatcher;
        String groupName = (String)argB;
        String activeIdsKey = (String)argC;
        List playlistIds = (List)argA;
        DialogSetupCallback c = new DialogSetupCallback(dialog, playlistIds, groupName, activeIdsKey);
        dispatcher.showResetDialog(c);
        return result;
      case 1:
        Channel channel = (Channel) target;
        TaggedRunnable done = (TaggedRunnable)argC;
        String logoUrl = channel.logoUrl;
        // A null or empty logo URL skips the image load and runs done at once, so the caller is
        // not left waiting for a load that never starts.
        if (logoUrl != null && logoUrl.length() != 0) {
          SupportLogger sl = SupportLogger.INSTANCE;
          if (SupportLogger.isActive()) {
            TextAndLayoutHelper.logConcat("[BG-LIVE-DECIDE] Logo-als-BG: '", logoUrl, "'", 'D', "DASH_DEBUG_ICON");
          }
          boolean logoCache = false;
          // The settings object is reached through argA, so for this kind argA must be an
          // EpgDetailController rather than a list.
          if (((EpgDetailController) argA).settings.isLogoCacheEnabled()) {
            logoCache = true;
          }
          // The logo-cache setting chooses one policy that is used for both the memory and the
          // disk cache.
          coil.request.CachePolicy cachePolicy = logoCache ? coil.request.CachePolicy.ENABLED : coil.request.CachePolicy.DISABLED;
          ImageView view = (ImageView)argB;
          // The loader and the request are both built from the ImageView's own context, and the
          // view is also the request target.
          coil.ImageLoader imageLoader = StreamManager.getImageLoader(view.getContext());
          Context context = view.getContext();
          ImageRequest.Builder builder = new ImageRequest.Builder(context);
          builder.data(logoUrl);
          builder.target(view);
          builder.memoryCachePolicy(cachePolicy);
          builder.diskCachePolicy(cachePolicy);
          builder.transitionFactory(Transition.Factory.NONE);
          builder.allowHardware(true);
          builder.size(Size.ORIGINAL);
          // The same runnable fills all three callback slots of the listener, so done runs on
          // whichever of them ActionCallbacks calls.
          builder.listener(new ActionCallbacks(done, done, done, 1));
          result = imageLoader.enqueue(builder.build());
        } else {
          SupportLogger sl2 = SupportLogger.INSTANCE;
          if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] kein channel.logoUrl → reveal (leer)");
          }
          done.run();
        }
        return result;
      // Reached for every kind other than 0 and 1. Here target must be a Context, argA a
      // SeriesRule whose name is passed with it, and argB and argC are wrapped into the holder the
      // dialog receives.
      default:
        Context ctx1 = (Context) target;
        DialogFactory dialogFactory = new DialogFactory(ctx1, false);
        LayoutSetupAction onReset = (LayoutSetupAction)argB;
        AppDatabase db = (AppDatabase)argC;
        DocumentHolder holder = new DocumentHolder(onReset, db, 8);
        SeriesRule rule = (SeriesRule)argA;
        dialogFactory.showSeriesTimerDialog(rule, rule.name, null, holder);
        return result;
    }
  }
}
