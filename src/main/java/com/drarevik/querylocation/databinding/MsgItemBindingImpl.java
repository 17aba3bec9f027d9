/*
 * Binds one message row. Four setters each store a value, set that value's bit in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes a snapshot of those
 * bits and updates only the views whose inputs changed. The Msg sets the unread dot and the title
 * and content texts, the time string sets timeView, and isRead together with isSelf decides
 * whether both bubble views show. Several setters can run before the rebind happens; their bits
 * add up and are handled in one pass.
 */
package com.drarevik.querylocation.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevik.querylocation.data.entity.Msg;

public class MsgItemBindingImpl extends MsgItemBinding {

    /**
     * Both tables are null: there are no included layouts and no views found by resource id, so
     * each of the seven slots comes from a tagged view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.view.View unreadDot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView timeView;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x10, which
     * is part of each of the masks 0x11, 0x14 and 0x1a.
     */
    private long mDirtyFlags = -1L;

    public MsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Seven slots: 0 is the root FrameLayout, 1 the unread dot and 3 timeView, and the rest go
        // to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    private MsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0,
                (com.github.widget.textview.RoundTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (com.github.widget.textview.RoundTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
        // bind root view
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Each view's tag is reset once mapBindings has placed that view in the array.
        this.rootFrame.setTag(null);
        // bind views
        this.unreadDot = (android.view.View) bindings[1];
        this.unreadDot.setTag(null);
        this.timeView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.timeView.setTag(null);
        this.tvLeftBubble.setTag(null);
        this.tvContent.setTag(null);
        this.tvRightBubble.setTag(null);
        this.tvTitle.setTag(null);

        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x10 alone already selects every view update, so
            // any pending bits would add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绑定变量
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An id without a matching setter returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (4 == variableId) {
            setMsg((com.drarevik.querylocation.data.entity.Msg) variable);
        } else if (2 == variableId) {
            setIsSelf((java.lang.Boolean) variable);
        } else if (5 == variableId) {
            setText((java.lang.String) variable);
        } else if (3 == variableId) {
            setIsRead((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMsg(@Nullable Msg Msg) {
        // The value is stored first and its bit set second, so a rebind that sees bit 0x1 also
        // sees the new Msg. The other three setters use the same order with bits 0x2, 0x4 and 0x8.
        this.mMsg = Msg;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setIsSelf(@Nullable java.lang.Boolean isSelf) {
        this.mIsSelf = isSelf;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setIsRead(@Nullable Boolean isRead) {
        this.mIsRead = isRead;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A setter that runs during this pass
            // then sets its bit on the cleared value and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Msg msg = this.mMsg;
        Boolean isSelf = this.mIsSelf;
        String text = this.mText;
        Boolean isRead = this.mIsRead;

        boolean read = false;
        int unreadDotVisibility = 0;
        int buttonsVisibility = 0;
        String msgContent = null;
        String msgTitle = null;
        boolean isReadCase = false;
        boolean showButtons = false;
        // 0x11 means msg changed or a full rebind. A null msg leaves read false and title and
        // content null, so the unread dot shows and both texts are cleared.
        if ((dirtyFlags & 0x11L) != 0) {

            // read msg.hasRead
            if (msg != null){
                // hasRead true later turns into visibility 8 (View.GONE) for the dot, and false
                // into 0 (View.VISIBLE).
                read = msg.hasRead;
                msgContent = msg.content;
                msgTitle = msg.title;
            }

            if ((dirtyFlags & 0x11L) != 0) {
                if (read) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read msg.hasRead ? 8 : 0
            unreadDotVisibility = ((read)) != false ? 8 : 0;
        }
        // 0x1a covers isSelf (0x2), isRead (0x8) and the full-rebind bit, so a change to either
        // flag recomputes the bubbles.
        if ((dirtyFlags & 0x1aL) != 0) {

            // read isRead
            isReadCase = androidx.databinding.ViewDataBinding.safeUnbox(isRead);

            if ((dirtyFlags & 0x1aL) != 0) {
                if (isReadCase) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // isSelf is read only when isRead is true, which is when 0x400 was set above. Otherwise
        // showButtons is forced to false.
        if ((dirtyFlags & 0x400L) != 0) {

            // read !isSelf
            showButtons = !androidx.databinding.ViewDataBinding.safeUnbox(isSelf);
        }
        // Example: isRead true and isSelf false give showButtons true and visibility 0, so both
        // bubbles show. isRead null unboxes to false, which forces showButtons false and
        // visibility 8.
        if ((dirtyFlags & 0x1aL) != 0) {

            // read isRead ? !isSelf : false
            if (!isReadCase) {
                showButtons = false;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (showButtons) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read (isRead ? !isSelf : false) ? 0 : 8
            buttonsVisibility = ((showButtons)) != false ? 0 : 8;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.unreadDot.setVisibility(unreadDotVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, msgContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, msgTitle);
        }
        // 0x14 is the time-string bit (0x4) plus full rebind, so changing only the Msg leaves
        // timeView as it was.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, text);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Both bubbles always take the same visibility value.
            this.tvLeftBubble.setVisibility(buttonsVisibility);
            this.tvRightBubble.setVisibility(buttonsVisibility);
        }
    }
}
