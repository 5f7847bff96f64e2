/*
 * Defines the three round outcomes with result codes 1 to 3 and a message each, and works out an
 * outcome from two hand-shape ids through MorraEnum.
 */
package com.selrono.pp.dao.domain.morra;

public enum MorraRuleEnum {
	
	EQUAL(1, "额~~，你们打平了，本金已返回，和他再来一局一决雌雄吧！"),
	WIN(2, "WOW~~恭喜，你赢取了本局猜拳胜利！乘热打铁再来一局吧！"),
	FAIL(3, "很遗憾，输掉了这局猜拳，再接再厉！风水轮流转，下个赢家就是你了！");
	
	public int rst;
	public String desc;
	
	private MorraRuleEnum(int rst, String desc){
		this.rst = rst;
		this.desc = desc;
	}
	
	public static MorraRuleEnum getType(int rst){
		MorraRuleEnum[] enums = values();
		for(MorraRuleEnum me : enums){
			if(rst == me.rst){
				return me;
			}
		}
		return null;
	}
	
	public static boolean valid(int rst){
		MorraRuleEnum[] enums = values();
		for(MorraRuleEnum me : enums){
			if(rst == me.rst){
				return true;
			}
		}
		return false;
	}

	//返回值为ttype一方的结果
	public static MorraRuleEnum getResultByType(int ftype, int ttype){
		MorraEnum fm = MorraEnum.getMorraEnumById(ftype);
		MorraEnum tm = MorraEnum.getMorraEnumById(ttype);
		
		MorraRuleEnum mre;
		
		switch(fm){
			case STONE:
				switch(tm){
					case SCISSORS:
						mre = FAIL;
						break;
					case PAPER:
						mre = WIN;
						break;
					default:
						mre = EQUAL;
				}
				break;
			case SCISSORS:
				switch(tm){
					case STONE:
						mre = WIN;
						break;
					case PAPER:
						mre = FAIL;
						break;
					default:
						mre = EQUAL;
				}
				break;
			default:
				switch(tm){
					case STONE:
						mre = FAIL;
						break;
					case SCISSORS:
						mre = WIN;
						break;
					default:
						mre = EQUAL;
				}
				break;
		}
		
		return mre;
	}
}
