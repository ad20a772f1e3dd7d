/*
 * Fade step for an edge style; both apply and execute set the style back to the inherited
 * baseColor and hide it.
 */
package app.table;

class ColorFadeTask extends ColorFade
{
  private final EdgeStyle realizer;
  private final AnimationOwner owner;

  ColorFadeTask(AnimationOwner owner, EdgeStyle realizer)
  {
    super(owner,realizer);

    this.owner = owner;

    this.realizer = realizer;
  }

  public void apply()
  {
    execute();
  }

  public void execute()
  {
    realizer.setColor(baseColor);
    realizer.setVisible(false);
  }
}
