package app.ui.table;

/**
 * A renderer that shows cells according to a condition.
 */
interface DisplayProvider {
	void setCondition(Condition condition);

	Condition getCondition();
}
