/*
 * Holds one comment as strings: its id, type, time, the object it is attached to, the commenting
 * user, its text, name, mobile and photo fields for owner, leader and designer, and a
 * project-owner field. Each getter returns its field as stored, except the owner-name getter,
 * which swaps a stored text "null" in any letter case for a fixed anonymous-user label. The
 * no-argument constructor sets nothing, so every field starts null.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 评论信息：保存评论信息
 *
 */
	
public class CommentInfo implements Serializable {

	private String  comment_id;
	private String  comment_type;
	private String  comment_time;
	private String  comment_object_id;
	private String  comment_user_id;
	private String  comment_content;	
	private String  comment_owner_name;
	private String  comment_owner_headerphoto;
	private String  comment_owner_mobile;
	private String	comment_leader_name;
	private String	comment_leader_id;
	private String	comment_leader_mobile;
	private String	comment_leader_headphoto;
	private String	comment_designer_id;
	private String	comment_designer_name;
	private String	comment_designer_mobile;
	private String	comment_designer_headphoto;
	private String	comment_proj_owner;
	
	public	CommentInfo(){ 	}
	
	public String getCommentId()
	{	    return comment_id; 	}
	public void setCommentId(String commentId)
	{	    comment_id = commentId;	    }
	
	public String getCommentType()
	{	    return comment_type; 	}
	public void setCommentType(String commentType) {	    comment_type = commentType;   
	}
	
	public String getCommentTime()
	{	    return comment_time; 	}
	public void setCommentTime(String commentTime)
	{	    comment_time = commentTime;   }
	
	public String getCommentObjectId()
	{	    return comment_object_id; 	}
	public void setCommentObjectId(String objectId){	    comment_object_id = objectId;   }
	
	public String getCommentUserId()
	{	    return comment_user_id; 	}
	public void setCommentUserId(String userId){	    comment_user_id = userId;    }

	public String getCommentContent()
	{	    return comment_content; 	}
	public void setCommentContent(String content)	{	    comment_content = content;   }
	
	public String getCommentOwnerName()
	{
		// equalsIgnoreCase is called on the stored field, so the owner name must be set to a
		// non-null value before this getter runs; for example, "NULL" and "null" both give the
		// label and "abc" gives "abc". Unlike AccountInfo.getUserName, this check ignores letter
		// case and does not test for null.
		return comment_owner_name.equalsIgnoreCase("null") ? "匿名用户" : comment_owner_name;
	}
	public void setCommentOwnerName(String ownerName){	    comment_owner_name = ownerName;   }
	
	public String getCommentOwnerHeaderPhoto()
	{	 	    return comment_owner_headerphoto; 	}
	public void setCommentOwnerHeaderPhoto(String headerPhoto)
	{	    
		comment_owner_headerphoto = headerPhoto;   
	}
	
	public String getCommentOwnerMobile()
	{	    return comment_owner_mobile; 	}
	public void setCommentOwnerMobile(String ownerMobile)
	{	    comment_owner_mobile = ownerMobile;   }
	
	public String getCommentLeaderName()	{	    return comment_leader_name; 	}
	public void setCommentLeaderName(String leaderName){	    comment_leader_name = leaderName;   }
	
	public String getCommentLeaderId()	{	    return comment_leader_id; 	}
	public void setCommentLeaderId(String leaderId){comment_leader_id = leaderId; }
	
	public String getCommentLeaderMobile()	{return comment_leader_mobile; 	}
	public void setCommentLeaderMobile(String leaderMobile) {
		
		comment_leader_mobile = leaderMobile;   }
		
	/**
	 * The accessors say HeaderPhoto while the field is comment_leader_headphoto, and the designer
	 * pair follows the same pattern.
	 */
	public String getCommentLeaderHeaderPhoto() {	    return comment_leader_headphoto; 	}
	public void setCommentLeaderHeaderPhoto(String headerPhoto) {
		
		comment_leader_headphoto = headerPhoto;  } 
	
	public String getCommentDesignerId()
	{	    return 	comment_designer_id; 	}
	public void setCommentDesignerId(String designerId)
	{ comment_designer_id= designerId; }
	
	public String getCommentDesignerName()	{
		return 	comment_designer_name; 	}
	public void setCommentDesignerName(String designerName)
	{ comment_designer_name=designerName; }
	
	public String getCommentDesignerMobile()	{
		return 	comment_designer_mobile; }
	public void setCommentDesignerMobile(String designerMobile)
	{ comment_designer_mobile=designerMobile; }

	public String getCommentDesignerHeaderPhoto(){
		return 	comment_designer_headphoto;  }
	public void setCommentDesignerHeaderPhoto(String headerPhoto)
	{ comment_designer_headphoto=headerPhoto; }
	
	/**
	 * Set and read as stored; nothing fills it from the owner fields.
	 */
	public String getCommentProjOwner()	{
		return 	comment_proj_owner; }
	public void setCommentProjOwner(String projOwner)
	{ comment_proj_owner=projOwner; }

}
