package brasaNia.brasaNia.brasaNia;

public interface ErrorHandler {
	void report(AbstractError error);
}
