/*
 * Walks a view tree and wraps every EditText it finds with its own key, click and global
 * focus-change listeners, keeping any key and click listeners already set. Because View offers no
 * getters for these listeners, the current ones are read by reflection from the view's private
 * listener info and passed into the wrappers. A weak map records the fields already handled, so
 * repeated calls over the same tree don't wrap a field twice.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public abstract class FocusHandlerUtils {

    /**
     * Used as a weak set: the keys are the fields already handled, and the entries disappear once
     * those views are garbage-collected.
     */
    public static final WeakHashMap wrappedViews = new WeakHashMap();

    /**
     * Only the children present at call time are visited; views added to the tree later need
     * another call.
     */
    public static final void installFocusHandlers(View view) {
        if (view == null) return;

        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            WeakHashMap wrappedViews = FocusHandlerUtils.wrappedViews;

            // Without this check, a second pass would wrap the wrapper and register a second focus
            // listener.
            if (!wrappedViews.containsKey(editText)) {

                View.OnKeyListener existingKeyListener = null;
                try {
                    // If any part of this lookup fails, the previous listener stays null and the
                    // wrapper is built without one.
                    Field mListenerInfoField = View.class.getDeclaredField("mListenerInfo");
                    mListenerInfoField.setAccessible(true);
                    Object listenerInfo = mListenerInfoField.get(editText);

                    if (listenerInfo != null) {
                        Field mOnKeyListenerField = listenerInfo.getClass().getDeclaredField("mOnKeyListener");
                        mOnKeyListenerField.setAccessible(true);
                        Object listener = mOnKeyListenerField.get(listenerInfo);
                        if (listener instanceof View.OnKeyListener) {
                            existingKeyListener = (View.OnKeyListener) listener;
                        }
                    }
                } catch (Throwable ignored) {
                }

                // Replaces the field's key listener; the wrapper holds the previous listener it
                // was given.
                editText.setOnKeyListener(new FocusKeyListener(4, existingKeyListener));

                // The observer reports focus changes across the whole window, not only for this
                // field.
                final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new FocusChangeListener(1, editText);
                editText.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
                // Held only while the field is attached, so a removed view tree can be collected.
                editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        ViewTreeObserver observer = v.getViewTreeObserver();
                        // Removing before adding keeps the listener from being registered twice
                        // when the field is reattached to the same observer.
                        observer.removeOnGlobalFocusChangeListener(focusListener);
                        observer.addOnGlobalFocusChangeListener(focusListener);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
                    }
                });

                // Same reflective lookup as for the key listener, this time for the click
                // listener.
                View.OnClickListener existingClickListener = null;
                try {
                    Field mListenerInfoField = View.class.getDeclaredField("mListenerInfo");
                    mListenerInfoField.setAccessible(true);
                    Object listenerInfo = mListenerInfoField.get(editText);

                    if (listenerInfo != null) {
                        Field mOnClickListenerField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
                        mOnClickListenerField.setAccessible(true);
                        Object listener = mOnClickListenerField.get(listenerInfo);
                        if (listener instanceof View.OnClickListener) {
                            existingClickListener = (View.OnClickListener) listener;
                        }
                    }
                } catch (Throwable ignored) {
                }

                editText.setOnClickListener(new ClickAction(12, existingClickListener));

                // Marks the field only after all listeners are installed; the value stored is just
                // a placeholder.
                wrappedViews.put(editText, UnitValue.INSTANCE);
            }
        } else if (view instanceof ViewGroup) {
            // Recurses into every child, so nested layouts at any depth are covered.
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                installFocusHandlers(viewGroup.getChildAt(i));
            }
        }
    }
}
