/*
 * Supplies a target offset read from its owner, chosen by offsetKind: base plus second offset for
 * 0, base plus first offset for 1, and the base offset alone for any other kind. For example, base
 * 10 and second offset 4 give 14 for kind 0.
 */
package unnamed;

public final class OffsetValueGetter extends OffsetBase {
    public final int offsetKind;
    public final OffsetOwner owner;

    @Override
    public final float targetValue() {
        switch (this.offsetKind) {
            case 0:
                OwnerView view = this.owner;
                return view.baseOffset + view.secondOffset;
            case 1:
                OwnerView view2 = this.owner;
                return view2.baseOffset + view2.firstOffset;
            default:
                return this.owner.baseOffset;
        }
    }

   public OffsetValueGetter(OffsetOwner owner, int kind) {
      super(owner);
      this.offsetKind = kind;
      this.owner = owner;
   }
}
