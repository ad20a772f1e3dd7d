/*
 * Runs a delegate Phase once per connected component. apply numbers components into a temporary
 * node map; a single component is ordered directly on the given layer. Otherwise nodes are
 * bucketed by component and the buckets optionally sorted. For each bucket the graph is narrowed
 * to that component, the delegate orders a fresh copy of the layer, and the Sweep merges the copy
 * into the target. The node map is disposed in a finally block.
 */
package app.graph.order;

import java.util.Comparator;

import app.algo.Partitioner;
import app.graph.DataMap;
import app.graph.MutableIntMap;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.collections.LayerCursor;
import app.collections.SortUtil;
import app.layout.LayoutGraph;

/**
 * Applies the delegate phase separately to each connected component of the graph.
 */
public class SortingStage implements Phase
{
  private Phase delegate;
  private Sweep step;
  private Comparator comparator;

  public SortingStage(Phase delegate)
  {
    // Uses the DefaultOrder sweep and no comparator, so buckets stay in component-number order.
    this(delegate, new DefaultOrder(), null);
  }

  public SortingStage(Phase delegate, Sweep step, Comparator comparator)
  {
    // Delegate and step are required; the comparator may be null.
    if(delegate == null || step == null)
    {
      throw new IllegalArgumentException();
    }
    this.comparator = comparator;

    this.step = step;
    this.delegate = delegate;
  }

  public void apply(LayoutGraph graph, Layer layer, LayoutContext context)
  {

    Phase phase = this.getDelegate();
    Sweep sweep = this.getStep();

    MutableIntMap classes = graph.createNodeMap();
    try
    {
      int groupCount = Partitioner.assignComponents(graph, classes);
      if(groupCount == 1)
      {
        phase.apply(graph, layer, context);
      }
      else
      {
        NodeList[] bucket = new NodeList[groupCount];
        for(int b = 0; b < bucket.length; b++)
        {
          bucket[b] = new NodeList();
        }

        for(NodeIterator j = graph.nodes(); j.ok(); j.next())
        {
          // Component numbers index the bucket array directly, so they must lie in
          // 0..groupCount-1.
          bucket[classes.getInt(j.current())].add(j.current());
        }
        this.sortBuckets(bucket, classes);

        LayerCursor interpolator = new LayerCursor(graph, classes);

        for(int b = 0; b < groupCount; b++)
        {
          // The bucket's first node gives the component number that selects the partition to show.
          interpolator.showPartition(classes.get(bucket[b].firstNode()));
          Layer work = layer.copy();
          phase.apply(graph, work, context);
          // Merging follows bucket order, so the comparator decides where each component lands in
          // the layer.
          sweep.merge(graph, context, work, layer);
        }
        // Shows the whole graph again after all components are merged.
        interpolator.restore();
      }
    }
    finally
    {
      graph.disposeNodeMap(classes);
    }
  }

  protected void sortBuckets(NodeList[] bucket, DataMap classes)
  {
    Comparator comparator = this.getComparator();
    if(comparator != null)
    {
      // With a null comparator the buckets keep their component order.
      SortUtil.sort(bucket, comparator);
    }
  }

  public Phase getDelegate()
  {
    return delegate;
  }

  public void setDelegate(Phase delegate)
  {
    if(delegate == null)
    {
      throw new IllegalArgumentException();
    }
    this.delegate = delegate;
  }

  public Sweep getStep()
  {
    return step;
  }

  public void setStep(Sweep step)
  {
    if(step == null)
    {
      throw new IllegalArgumentException();
    }
    this.step = step;
  }

  public Comparator getComparator()
  {
    return comparator;
  }

  public void setComparator(Comparator comparator)
  {
    this.comparator = comparator;
  }
}
