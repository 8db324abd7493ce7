package app.cache.constants;

public class ModeConstants
{
	public final static Integer VALUE_ZERO = 0;
	public final static Integer VALUE_ONE = 1;
	public final static Integer VALUE_TWO = 2;
}
