package com.cyrotec.app.push.dao;

/**
 * Base of the friend DAO: the friends table and its full-text twin friend_fts.
 */
public abstract class BaseFriendDao extends BaseChatDao {
}
