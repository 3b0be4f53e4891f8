package brasaNia.brasaNia.brasaNia;

public class UnexpectedStateError extends RuntimeException {
}
