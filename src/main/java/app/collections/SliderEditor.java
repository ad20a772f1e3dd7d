package app.collections;

/**
 * Cell of a {@link SkipList}: linked to its neighbours on its level and to the cells of the same
 * element above and below. Sentinels have a null prev (head) or a null next (tail).
 */
public class SliderEditor
{
  SliderEditor next;
  SliderEditor prev;
  SliderEditor up;
  SliderEditor down;
  Object value;

  SliderEditor()
  {
  }

  public Object getValue()
  {
    return value;
  }

  SliderEditor successor()
  {
    return next;
  }
}
