package app.table;

/**
 * A {@link MetricSource} under the names its subclasses give its steps.
 */
abstract class NodeValueFunction extends MetricSource {

	NodeValueFunction(Object owner) {
	}

	abstract void updateCenter(Graph graph);

	abstract double normalizedAngle(Bounds node);

	abstract NodeValueFunction copy();

	void process(Graph context) {
		updateCenter(context);
	}

	double measure(Bounds model) {
		return normalizedAngle(model);
	}

	MetricSource duplicate() {
		return copy();
	}
}
