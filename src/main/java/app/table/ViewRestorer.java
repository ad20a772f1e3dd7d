/*
 * Resets an edge style after a ColorFade. The enabled flag is captured at construction, and both
 * apply and restore put back the inherited baseColor as fill along with that flag.
 */
package app.table;

class ViewRestorer extends ColorFade {

  private final boolean wasEnabled;
  private final EdgeStyle realizer;
  private final AnimationOwner owner;

  ViewRestorer(AnimationOwner owner, EdgeStyle realizer) {
    super(owner, realizer);
    this.owner = owner;
    this.realizer = realizer;
    wasEnabled = realizer.isEnabled();
  }

  public void apply() {
    restore();
  }

  public void restore() {
    realizer.setFillColor(baseColor);
    realizer.setEnabled(wasEnabled);
  }
}
