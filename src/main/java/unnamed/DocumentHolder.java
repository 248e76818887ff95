/*
 * Holds two untyped slots, first and second, plus a kind tag fixed by whichever constructor built
 * the object, so one class carries several unrelated pairings: an animation or animator, a job
 * work item with its engine, two ordered playback bounds, a work database with an insert adapter,
 * or two rectangles. Each method casts the slots for one pairing only: listChildren needs a
 * Context and a tree Uri, and onApplyWindowInsets needs an InsetsApplier and a Bounds, so calling
 * either on a holder built another way throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.animation.Animation;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

public class DocumentHolder
implements androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Several constructors share a tag value, e.g. both animation constructors use 5, so the tag
     * alone does not tell which slot is filled.
     */
    public final int kind;
    public Object first;
    public Object second;

    public DocumentHolder(Animation animation) {
        this.kind = 5;
        second = null;
        first = animation;
    }

    public DocumentHolder(Animator animator) {
        this.kind = 5;
        second = animator;
        first = null;
    }

    public DocumentHolder(android.app.job.JobServiceEngine jobIntentEngine, JobWorkItem jobWorkItem) {
        this.kind = 6;
        first = jobWorkItem;
        second = jobIntentEngine;
    }

    public DocumentHolder(PlaybackBounds playbackBounds, PlaybackBounds playbackBounds2) {
        this.kind = 3;
        // Rejects the pair unless the first leftBound is at most the second, e.g. 2 then 5 passes
        // but 5 then 2 throws.
        if (!(playbackBounds.leftBound <= playbackBounds2.leftBound)) {
            throw new IllegalArgumentException();
        }
        this.first = playbackBounds;
        this.second = playbackBounds2;
    }

    public DocumentHolder(Object object, Object object2, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    public DocumentHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.first = workDatabase_Impl;
        this.second = new ChannelStateInsertAdapter(workDatabase_Impl, 13);
    }

    public DocumentHolder(int n) {
        this.kind = n;
        // Kind 7 leaves both slots null; every other kind gets two fresh Rect objects.
        switch (n) {
            default: {
                this.first = new Rect();
                this.second = new Rect();
                return;
            }
            case 7: {
                return;
            }
        }
    }

    public DocumentHolder[] listChildren() {
        Context context = (Context)this.first;
        ContentResolver contentResolver = context.getContentResolver();
        Uri treeUri = (Uri)this.second;
        // Each child id is turned back into a tree-scoped Uri, and the children are wrapped with
        // the same Context as kind 9, so listChildren can be called on them in turn.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri));
        ArrayList<Uri> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                arrayList.add(DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0)));
            }
        }
        catch (Exception exception) {
            // A failed query, including a null cursor reaching moveToNext, is swallowed, so the
            // caller gets only the URIs gathered before the failure, possibly none.
            exception.toString();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Uri[] uris = arrayList.toArray(new Uri[0]);
        DocumentHolder[] children = new DocumentHolder[uris.length];
        for (int i = 0; i < uris.length; ++i) {
            children[i] = new DocumentHolder(context, uris[i], 9);
        }
        return children;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat viewInsets) {
        // Copies the stored bounds into a new object, so changes the applier makes to its argument
        // do not reach the held Bounds.
        Bounds bounds = new Bounds();
        Bounds source = (Bounds)second;
        bounds.left = source.left;
        bounds.right = source.right;
        bounds.bottom = source.bottom;
        bounds.top = source.top;
        return ((InsetsApplier)first).onApplyWindowInsets(view, viewInsets, bounds);
    }
}
