package app.db;

import app.tree.AbstractTreeVisitor;

/**
 * Every NodeVisitor overload here just returns defaultVisit(node). A subclass therefore overrides
 * only the node types it handles, and the rest get the inherited default. This class implements
 * all of them, so if an overload is added to NodeVisitor without a matching method here, every
 * concrete subclass must implement it or fail to compile.
 */
public abstract class BaseNodeVisitor extends AbstractTreeVisitor implements NodeVisitor {

  /**
   * An override here replaces defaultVisit for that node type only. Return super.visit(node) from
   * the override to keep the default behaviour as well.
   */
  @Override
  public Object visit(SqlParser.RollbackStmt node) {
    return defaultVisit(node);
  }

  /**
   * Overloads bind by the argument's declared type at compile time. A node held as a broader type
   * reaches that type's method, not the one for its runtime class.
   */
  @Override
  public Object visit(SqlParser.ColumnName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ConflictClause node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.AggregateFunctionInvocation node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SavepointName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CreateTriggerStmt node) {
    return defaultVisit(node);
  }

  /**
   * DeleteStmt and DeleteStmtLimited are separate overloads, so overriding one leaves the other on
   * defaultVisit.
   */
  @Override
  public Object visit(SqlParser.DeleteStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.FrameSpec node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ModuleName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.RaiseFunction node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ForeignTable node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.PragmaValue node) {
    return defaultVisit(node);
  }

  /**
   * The same holds for UpdateStmt and UpdateStmtLimited: each needs its own override.
   */
  @Override
  public Object visit(SqlParser.UpdateStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.JoinConstraint node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.AscDesc node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CreateTableStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TypeName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.BeginStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CommitStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.PragmaStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.AlterTableStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ColumnConstraint node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.WithClause node) {
    return defaultVisit(node);
  }

  /**
   * SqlStmtList, SqlStmt and ParseRoot are distinct overloads, so handling one level does not
   * intercept the others.
   */
  @Override
  public Object visit(SqlParser.SqlStmtList node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.LiteralValue node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.JoinOperator node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ErrorMessage node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.RecursiveCte node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TransactionName node) {
    return defaultVisit(node);
  }

  /**
   * This is separate from visit(ColumnName), and overriding one does not change the other.
   */
  @Override
  public Object visit(SqlParser.ColumnNameList node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.DropStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TableConstraint node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TableOrSubquery node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ViewName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.InsertStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.IndexName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CteTableName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.UpdateStmtLimited node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.WindowName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CreateIndexStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CreateViewStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ForeignKeyClause node) {
    return defaultVisit(node);
  }

  /**
   * TableName, QualifiedTableName, TableOrIndexName and ForeignTable each have their own overload.
   * Overriding one covers none of the others.
   */
  @Override
  public Object visit(SqlParser.QualifiedTableName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.UnaryOperator node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CompoundOperator node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TableAlias node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.AnalyzeStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ModuleArgument node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CollationName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ColumnAlias node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TriggerName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ReleaseStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SelectCore node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CommonTableExpression node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.LimitStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.UpsertClause node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TableOrIndexName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ValuesClause node) {
    return defaultVisit(node);
  }

  /**
   * Every Expr value, including any subclass, binds here because no more specific expression
   * overload exists.
   */
  @Override
  public Object visit(SqlParser.Expr node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.OrderByStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.DeleteStmtLimited node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ParseRoot node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ColumnDef node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SqlStmt node) {
    return defaultVisit(node);
  }

  /**
   * SimpleFunctionInvocation, AggregateFunctionInvocation and WindowFunctionInvocation are
   * separate overloads, so overriding one leaves the other two on defaultVisit.
   */
  @Override
  public Object visit(SqlParser.WindowFunctionInvocation node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.FilterClause node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.Keyword node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.VacuumStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SavepointStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SchemaName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ResultColumn node) {
    return defaultVisit(node);
  }

  /**
   * This is separate from visit(CreateTableStmt), and overriding either leaves the other on
   * defaultVisit.
   */
  @Override
  public Object visit(SqlParser.CreateVirtualTableStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.WindowDefn node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.FactoredSelectStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TableFunctionName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.Alias node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.AnyName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.PragmaName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.OverClause node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.JoinClause node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.TableName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SimpleFunctionInvocation node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SignedNumber node) {
    return defaultVisit(node);
  }

  /**
   * SelectStmt, SimpleSelectStmt, CompoundSelectStmt, FactoredSelectStmt and SelectCore are five
   * separate overloads. A subclass that must handle every one of them has to override each.
   */
  @Override
  public Object visit(SqlParser.SimpleSelectStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CompoundSelectStmt node) {
    return defaultVisit(node);
  }

  /**
   * Name and AnyName are separate overloads, as are the specific name types such as TableName.
   */
  @Override
  public Object visit(SqlParser.Name node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.CommonTableStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.SelectStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.FrameClause node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.OrderingTerm node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.DefaultValue node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.AttachStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.IndexedColumn node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.FunctionName node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.DetachStmt node) {
    return defaultVisit(node);
  }

  @Override
  public Object visit(SqlParser.ReindexStmt node) {
    return defaultVisit(node);
  }
}
