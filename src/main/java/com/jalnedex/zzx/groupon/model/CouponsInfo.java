package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 优惠券信息类：保存所有的优惠券信息
 *
 */
	
public class CouponsInfo implements Serializable
{
	/**
	 * Explicit version id, so serialized coupons are matched by this value and not by one computed
	 * from the class.
	 */
	private static final long serialVersionUID = 1L;
	
	private String	coupon_id;
	private String	coupon_code;
	private String	coupon_subcode;
	private String	coupon_type;
	private String	coupon_amount;
	private String	coupon_strtime;
	private String	coupon_endtime;
	private String	coupon_validFrom;
	private String	coupon_validto;
	private String	coupon_threshold;
	private String	coupon_status;
	private String	coupon_statement;
	private String	coupon_direction;
	private String	coupon_comment;
	private String	coupon_store_id;
	private String	coupon_store_couponid;
	private String	coupon_store_userid;
	private String	coupon_store_mobile;
	private String	coupon_store_status;
	private String	coupon_store_count;
	private String	coupon_store_projSN;
	private String	coupon_store_csmtime;
	private String	coupon_store_crttime;
	private String	coupon_store_comment;
	
	/**
	 * Sets nothing, so every field stays null until its setter runs.
	 */
	public	CouponsInfo()
	{
	}
	
	public String getStoreId()
	{	    return coupon_store_id; 	}
	public void setStoreId(String storeId)
	{	  coupon_store_id = storeId;   }	
	
	public String getStoreCouponId()
	{	    return coupon_store_couponid; 	}
	public void setStoreCouponId(String storeCouponId)
	{	    coupon_store_couponid = storeCouponId;   }		
	
	public String getStoreUserId()
	{	    return coupon_store_userid; 	}
	public void setStoreUserId(String storeUserId)
	{	    coupon_store_userid = storeUserId;  }	
	
	public String getStoreMobile()
	{	    return coupon_store_mobile; 	}
	/**
	 * Spelled setStoreMoblile while the getter is getStoreMobile; both use coupon_store_mobile,
	 * and callers must use this exact spelling.
	 */
	public void setStoreMoblile (String storeMobile)
	{	    coupon_store_mobile = storeMobile;
	  }	
	
	
	public String getStoreStatus()
	{	    return coupon_store_status; 	}
	public void setStoreStatus(String storeStatus)
	{	    coupon_store_status = storeStatus;  }	
	
	public String getStoreCount()
	{	    return coupon_store_count; 	}
	public void setStoreCount(String storeCount)
	{	    coupon_store_count = storeCount;}	
	
	public String getStoreProjSN()
	{	    return coupon_store_projSN; 	}
	public void setStoreProjSN (String storeProjSN)
	{	    coupon_store_projSN = storeProjSN;  }	
	
	public String getStoreCsmtime()
	{	    return coupon_store_csmtime; 	}
	/**
	 * Named setStoreCsmTime with a capital T while the getter is getStoreCsmtime; both use
	 * coupon_store_csmtime.
	 */
	public void setStoreCsmTime(String storeCsmTime)
	{	    coupon_store_csmtime = storeCsmTime;   }	
	
	public String getStoreCrttime()
	{	    return coupon_store_crttime; 	}
	public void setStoreCrttime(String storeCrtTime)
	{	    coupon_store_crttime = storeCrtTime;   }	
	
	public String getStoreComment()
	{	    return coupon_store_comment; 	}
	public void setStoreComment(String storeComment)
	{	    coupon_store_comment = storeComment;   }	
	
	
	public String getCouponId()
	{	    return coupon_id; 	}
	public void setCouponId(String couponId)
	{	    coupon_id = couponId;   }	

	public String getCouponCode()
	{	    return coupon_code; 	}
	public void setCouponCode(String couponCode)
	{	    coupon_code = couponCode;   }	

	public String getCouponSubCode()
	{	    return coupon_subcode; 	}
	public void setCouponSubCode(String couponSubCode)
	{	    coupon_subcode = couponSubCode;   }

	public String getCouponType()
	{	    return coupon_type; 	}
	public void setCouponType(String couponType)
	{	    coupon_type = couponType;   }	
	
	/**
	 * The amount is text; for example, "10.5" must be parsed before any arithmetic, and nothing
	 * here checks that it is numeric.
	 */
	public String getCouponAmount()
	{	    return coupon_amount; 	}
	public void setCouponAmount(String couponAmount)
	{	    coupon_amount = couponAmount;   }	
	
	public String getCouponStrTime()
	{	    return coupon_strtime; 	}
	public void setCouponStrTime(String StrTime)
	{	    coupon_strtime = StrTime;   }	
	
	public String getCouponEndTime()
	{	    return coupon_endtime; 	}
	public void setCouponEndTime(String EndTime)
	{	    coupon_endtime = EndTime;   }	
	
	/**
	 * The valid-from and valid-to values are separate from strtime and endtime; nothing copies one
	 * pair into the other or checks that from comes before to.
	 */
	public String getCouponValidFrom()
	{	    return coupon_validFrom; 	}
	public void setCouponValidFrom(String ValidFrom)
	{	    coupon_validFrom = ValidFrom;   }

	public String getCouponValidTo()
	{	    return coupon_validto; 	}
	public void setCouponValidTo(String ValidTo)
	{	    coupon_validto = ValidTo;   }
	
	public String getCouponThreshold()
	{	    return coupon_threshold; 	}
	/**
	 * The threshold is stored as given, and nothing relates it to the amount.
	 */
	public void setCouponThreshold(String Threshold)
	{	    coupon_threshold = Threshold;   }
	
	public String getCouponStatus()
	{	    return coupon_status; 	}
	public void setCouponStatus(String Status)
	{	    coupon_status = Status;   }
	
	public String getCouponStatement()
	{	    return coupon_statement; 	}
	public void setCouponStatement(String Statement)
	{	    coupon_statement = Statement;   }
	
	public String getCouponDirection()
	{	    return coupon_direction; 	}
	public void setCouponDirection(String Direction)
	{	    coupon_direction = Direction;   }
	
	public String getCouponComment()
	{	    return coupon_comment; 	}
	/**
	 * Writes coupon_comment even though the parameter is named Statement; coupon_statement is
	 * changed only by setCouponStatement.
	 */
	public void setCouponComment(String Statement)
	{	    coupon_comment = Statement;   }
	
}
