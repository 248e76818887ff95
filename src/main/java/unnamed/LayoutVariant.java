/*
 * Builds one layout variant, either by copying selected settings from another variant or by
 * reading an XML tag's attributes through StyleableAttrs.TRANSITION. The XML path starts from the
 * owning StateResolver's default duration and offset, then reads each present attribute by its
 * index. When a start or end id names a layout resource, it also loads a ConstraintSetData and
 * appends it to the resolver's layouts array, so construction changes the owner.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import java.util.ArrayList;

/**
 * A variant (= XML-represented state) containing the references to layouts.
 */
public final class LayoutVariant {

    public int id = -1;

    public boolean isDefault = false;

    public int startLayoutId = -1;

    public int endLayoutId = -1;

    /**
     * 0 by default; -1 when the attribute is a plain string, -2 when a resource id was found,
     * otherwise the attribute's integer.
     */
    public int sizeMode = 0;

    public String resourceName = null;

    public int sizeResId = -1;

    /**
     * 400 survives only on the copy path; the XML constructor replaces it with the resolver's
     * default.
     */
    public int transitionDuration = 400;

    public float progress = 0;

    public ArrayList customAttributes = new ArrayList<>();

    public TouchResponseData transitionGroup = null;

    public final ArrayList children = new ArrayList<>();

    public int priority = 0;

    public boolean enabled = false;

    public int order = -1;

    public int offset = 0;

    public int pathMode = 0;

    public final StateResolver owner;

    /**
     * Copies only order, the size settings, duration, custom attributes, progress and offset. Ids,
     * priority, enabled and pathMode keep their defaults, and a null source leaves every field at
     * its default.
     */
    public LayoutVariant(StateResolver resolver, LayoutVariant layoutVariant) {
        this.owner = resolver;
        if (layoutVariant != null) {
            this.order = layoutVariant.order;
            this.sizeMode = layoutVariant.sizeMode;
            this.resourceName = layoutVariant.resourceName;
            this.sizeResId = layoutVariant.sizeResId;
            this.transitionDuration = layoutVariant.transitionDuration;
            // The list reference is shared, so changes made through either variant show in both.
            this.customAttributes = layoutVariant.customAttributes;
            this.progress = layoutVariant.progress;
            this.offset = layoutVariant.offset;
        }
    }

    public LayoutVariant(StateResolver resolver, Context context, XmlResourceParser xmlResourceParser) {
        this.transitionDuration = resolver.defaultDuration;
        this.offset = resolver.defaultOffset;
        this.owner = resolver;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.TRANSITION);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount covers only attributes present on the tag, so absent ones keep their
        // current values.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            SparseArray sparseArray = resolver.layouts;
            if (index == 2) {
                this.startLayoutId = obtainStyledAttributes.getResourceId(index, this.startLayoutId);
                // Only a layout-type resource is parsed into a constraint set here; other resource
                // types are kept as ids alone.
                if ("layout".equals(context.getResources().getResourceTypeName(this.startLayoutId))) {
                    ConstraintSetData constraintSet = new ConstraintSetData();
                    constraintSet.load(context, this.startLayoutId);
                    sparseArray.append(this.startLayoutId, constraintSet);
                }
            } else if (index == 3) {
                this.endLayoutId = obtainStyledAttributes.getResourceId(index, this.endLayoutId);
                if ("layout".equals(context.getResources().getResourceTypeName(this.endLayoutId))) {
                    ConstraintSetData constraintSet2 = new ConstraintSetData();
                    constraintSet2.load(context, this.endLayoutId);
                    sparseArray.append(this.endLayoutId, constraintSet2);
                }
            } else if (index == 6) {
                // Type 1 is TypedValue.TYPE_REFERENCE and 3 is TYPE_STRING. A reference sets
                // sizeResId, a string is kept as resourceName, and any other type is read as an
                // integer.
                int type = obtainStyledAttributes.peekValue(index).type;
                if (type != 1) {
                    if (type != 3) {
                        this.sizeMode = obtainStyledAttributes.getInteger(index, this.sizeMode);
                    } else {
                        String string = obtainStyledAttributes.getString(index);
                        this.resourceName = string;
                        // A slash after the first character marks a resource name, which is
                        // resolved to an id with mode -2; other strings get mode -1.
                        if (string.indexOf("/") > 0) {
                            this.sizeResId = obtainStyledAttributes.getResourceId(index, -1);
                            this.sizeMode = -2;
                        } else {
                            this.sizeMode = -1;
                        }
                    }
                } else {
                    int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                    this.sizeResId = resourceId;
                    if (resourceId != -1) {
                        this.sizeMode = -2;
                    }
                }
            } else if (index == 4) {
                this.transitionDuration = obtainStyledAttributes.getInt(index, this.transitionDuration);
            } else if (index == 8) {
                this.progress = obtainStyledAttributes.getFloat(index, this.progress);
            } else if (index == 1) {
                this.priority = obtainStyledAttributes.getInteger(index, this.priority);
            } else if (index == 0) {
                this.id = obtainStyledAttributes.getResourceId(index, this.id);
            } else if (index == 9) {
                this.enabled = obtainStyledAttributes.getBoolean(index, this.enabled);
            } else if (index == 7) {
                this.order = obtainStyledAttributes.getInteger(index, -1);
            } else if (index == 5) {
                this.offset = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == 10) {
                this.pathMode = obtainStyledAttributes.getInteger(index, 0);
            }
        }
        // With no end layout given, the variant is marked as the default one.
        if (this.endLayoutId == -1) {
            this.isDefault = true;
        }
        // Returns the TypedArray to the system, so it must not be used after this call.
        obtainStyledAttributes.recycle();
    }
}
